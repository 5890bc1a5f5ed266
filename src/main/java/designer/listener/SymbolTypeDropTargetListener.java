package designer.listener;

import java.util.List;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.dnd.TemplateTransfer;
import org.eclipse.gef.dnd.TemplateTransferDropTargetListener;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.ConnectionCreationTool;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;

import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;
import designer.model.DesignerHelper;

/**
 * The drop side of the tree's drag of types ({@link ProjectTransferDragSourceListener}) on a graph
 * viewer. A node symbol type dropped becomes a node symbol at the drop point, through a
 * {@link DesignerHelper#DROP_D_ACTION} create request to the part under it (the graph or a
 * container symbol); the drop is refused where the command cannot run. An edge symbol type
 * dropped arms the connection tool for that type: the next two clicks on node symbols connect
 * them. Attribute types and several types at once are refused.
 */
public class SymbolTypeDropTargetListener extends TemplateTransferDropTargetListener {

	public SymbolTypeDropTargetListener(EditPartViewer viewer) {
		super(viewer);
		setEnablementDeterminedByCommand(true);
	}

	protected Request createTargetRequest() {
		CreateRequest request = new CreateRequest(DesignerHelper.DROP_D_ACTION);
		request.setFactory(getFactory(TemplateTransfer.getInstance().getTemplate()));
		return request;
	}

	/**
	 * A factory giving the one dragged element (the drag carries a list), or null.
	 */
	protected CreationFactory getFactory(Object template) {
		final Object type = getDragged(template);
		return new CreationFactory() {
			public Object getNewObject() {
				return type;
			}

			public Object getObjectType() {
				return type == null ? null : type.getClass();
			}
		};
	}

	private static Object getDragged(Object template) {
		if (template instanceof List)
			return ((List<?>) template).size() == 1 ? ((List<?>) template).get(0) : null;
		return template;
	}

	/** The dragged edge symbol type, or null. */
	private SymbolType getDraggedEdgeType() {
		Object type = getDragged(TemplateTransfer.getInstance().getTemplate());
		if (type instanceof SymbolType && ((SymbolType) type).getRole() == SymbolRole.EDGE)
			return (SymbolType) type;
		return null;
	}

	/**
	 * An edge type may be dropped anywhere on a shown graph; other types where their command runs.
	 */
	public boolean isEnabled(DropTargetEvent event) {
		if (getDraggedEdgeType() == null)
			return super.isEnabled(event);
		if (getViewer().getContents() == null || getViewer().getEditDomain() == null)
			return false;
		for (TransferData data : event.dataTypes)
			if (getTransfer().isSupportedType(data)) {
				event.currentDataType = data;
				return true;
			}
		return false;
	}

	protected void handleDrop() {
		SymbolType edgeType = getDraggedEdgeType();
		if (edgeType == null) {
			super.handleDrop();
			return;
		}
		ConnectionCreationTool tool = new ConnectionCreationTool(getFactory(edgeType));
		tool.setUnloadWhenFinished(true);
		getViewer().getEditDomain().setActiveTool(tool);
		getViewer().getControl().forceFocus();
	}
}
