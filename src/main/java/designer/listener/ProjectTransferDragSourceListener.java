package designer.listener;

import designer.model.DesignerHelper;
import designer.parts.IDrugedEditPart;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.dnd.AbstractTransferDragSourceListener;
import org.eclipse.gef.dnd.TemplateTransfer;
import org.eclipse.swt.dnd.DragSourceEvent;

/**
 * Lets symbol types and attribute types be dragged out of the tree: the drag carries the list of
 * their model elements through the {@link TemplateTransfer}.
 */
public class ProjectTransferDragSourceListener extends AbstractTransferDragSourceListener {

	public ProjectTransferDragSourceListener(EditPartViewer viewer) {
		super(viewer, TemplateTransfer.getInstance());
	}

	/**
	 * Sets the template already here: drop targets read it while the drag moves over them, and
	 * SWT asks for the data (dragSetData) only at the drop.
	 */
	public void dragStart(DragSourceEvent event) {
		List<Object> objects = getDrugedObjects();
		event.doit = objects != null;
		TemplateTransfer.getInstance().setTemplate(objects);
	}

	public void dragSetData(DragSourceEvent event) {
		event.data = getDrugedObjects();
		TemplateTransfer.getInstance().setTemplate(event.data);
	}

	public void dragFinished(DragSourceEvent event) {
		TemplateTransfer.getInstance().setTemplate(null);
	}

	/**
	 * Returns the dragged elements, or null unless every selected part can be dragged.
	 */
	private List<Object> getDrugedObjects() {
		List<?> parts = getViewer().getSelectedEditParts();
		if (parts.isEmpty())
			return null;
		Request request = new Request(DesignerHelper.DRUG_D_ACTION);
		List<Object> objects = new ArrayList<Object>();
		for (Object o : parts) {
			if (!(o instanceof IDrugedEditPart) || !((EditPart) o).understandsRequest(request))
				return null;
			objects.add(((IDrugedEditPart) o).getDrugedObject());
		}
		return objects;
	}
}
