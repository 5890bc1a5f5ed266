package designer.parts.layout;

import designer.model.DesignerHelper;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.dnd.AbstractTransferDropTargetListener;
import org.eclipse.gef.dnd.TemplateTransfer;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.swt.dnd.DND;

/**
 * Drop target of the layout viewer for the elements dragged out of the tree (see
 * designer.listener.ProjectTransferDragSourceListener): the part under the mouse gets a
 * DROP_D_ACTION request whose new object is the dragged list; a shape answers an attribute type
 * of its symbol type with the command that makes the attribute's text in it.
 */
public class AttributeTypeDropTargetListener extends AbstractTransferDropTargetListener {

	public AttributeTypeDropTargetListener(EditPartViewer viewer) {
		super(viewer, TemplateTransfer.getInstance());
		setEnablementDeterminedByCommand(true);
	}

	protected Request createTargetRequest() {
		CreateRequest request = new CreateRequest(DesignerHelper.DROP_D_ACTION);
		request.setFactory(new CreationFactory() {
			public Object getNewObject() {
				return TemplateTransfer.getInstance().getTemplate();
			}

			public Object getObjectType() {
				return null;
			}
		});
		return request;
	}

	protected void updateTargetRequest() {
		((CreateRequest) getTargetRequest()).setLocation(getDropLocation());
	}

	protected void handleDragOver() {
		getCurrentEvent().detail = DND.DROP_COPY;
		super.handleDragOver();
	}
}
