package designer.action;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.DeleteAction;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Deletes the selected tree elements. It is enabled only when every selected part answers
 * "candelete"; parts whose ancestor is selected too go with that ancestor.
 */
public class DesignerDeleteAction extends DeleteAction {

	private static final Request CAN_DELETE = new Request("candelete");

	public DesignerDeleteAction(IWorkbenchPart part) {
		super(part);
	}

	@SuppressWarnings("rawtypes")
	public Command createDeleteCommand(List objects) {
		List<Object> parts = new ArrayList<Object>();
		for (Object o : objects) {
			if (!(o instanceof EditPart) || !((EditPart) o).understandsRequest(CAN_DELETE))
				return null;
			EditPart p = ((EditPart) o).getParent();
			while (p != null && !objects.contains(p))
				p = p.getParent();
			if (p == null)
				parts.add(o);
		}
		return super.createDeleteCommand(parts);
	}
}
