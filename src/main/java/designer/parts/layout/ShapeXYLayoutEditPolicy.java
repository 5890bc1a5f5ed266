package designer.parts.layout;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Layout policy of the diagram and of the shapes with an XY layout: creation, polygons and drops
 * at the mouse, moving and resizing of the children, through the commands of the host
 * {@link ShapeContainerEditPart}. Anchors' markers get handles but cannot be dragged.
 */
public class ShapeXYLayoutEditPolicy extends XYLayoutEditPolicy {

	private ShapeContainerEditPart getContainer() {
		return (ShapeContainerEditPart) getHost();
	}

	protected Command getCreateCommand(CreateRequest request) {
		Rectangle r = (Rectangle) getConstraintFor(request);
		// A click without a drag gives -1 x -1.
		if (r.width <= 0 || r.height <= 0)
			r.setSize(ShapeContainerEditPart.DEFAULT_SIZE);
		return getContainer().getCreateCommand(request.getNewObject(), r, null);
	}

	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		if (child instanceof AnchorEditPart)
			return null;
		return getContainer().getChangeConstraintCommand(child, (Rectangle) constraint);
	}

	protected EditPolicy createChildEditPolicy(EditPart child) {
		if (child instanceof AnchorEditPart) {
			NonResizableEditPolicy policy = new NonResizableEditPolicy();
			policy.setDragAllowed(false);
			return policy;
		}
		return super.createChildEditPolicy(child);
	}

	public Command getCommand(Request request) {
		if (ShapeContainerEditPart.isShapeRequest(request))
			return getContainer().getCreateCommand(request);
		return super.getCommand(request);
	}

	public EditPart getTargetEditPart(Request request) {
		if (ShapeContainerEditPart.isShapeRequest(request))
			return getHost();
		return super.getTargetEditPart(request);
	}
}
