package designer.action;

import designer.request.CopyRequest;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Copies the models of the selected parts to the GEF clipboard. It is enabled when every selected
 * part accepts one shared {@link CopyRequest}, that is, when all are of one copyable kind. It
 * follows the part's selection itself, as it is not among the editor's selection actions.
 */
public class CopySelectionAction extends SelectionAction {

	public CopySelectionAction(IWorkbenchPart part) {
		super(part);
		setId(ActionFactory.COPY.getId());
		setText("Copy");
		if (part instanceof ISelectionProvider) {
			setSelectionProvider((ISelectionProvider) part);
			((ISelectionProvider) part).addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
					update();
				}
			});
		}
	}

	@SuppressWarnings("rawtypes")
	protected boolean calculateEnabled() {
		List parts = getSelectedObjects();
		if (parts.isEmpty())
			return false;
		CopyRequest request = new CopyRequest();
		for (Object o : parts)
			if (!(o instanceof EditPart) || !((EditPart) o).understandsRequest(request))
				return false;
		return true;
	}

	public void run() {
		List<Object> models = new ArrayList<Object>();
		for (Object o : getSelectedObjects())
			models.add(((EditPart) o).getModel());
		Clipboard.getDefault().setContents(new StructuredSelection(models));
	}
}
