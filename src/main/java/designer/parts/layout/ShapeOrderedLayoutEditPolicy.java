/*
 * Turns creation and shape requests on a container whose layout places its children into the host
 * part's create commands, and refuses any move of a child. A new shape starts at the mouse in the
 * container's layout coordinates; its size comes from the request or from the default.
 */
package designer.parts.layout;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.LayoutEditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Layout policy of the shapes whose layout places the children itself (stack, border, flow,
 * toolbar): creation, polygons and drops only; the children get handles but do not move.
 */
public class ShapeOrderedLayoutEditPolicy extends LayoutEditPolicy {

	private ShapeContainerEditPart getContainer() {
		return (ShapeContainerEditPart) getHost();
	}

	protected Command getCreateCommand(CreateRequest request) {
		Point p = request.getLocation().getCopy();
		// The copy keeps the request's own location unchanged while it is translated.
		getContainer().translateToLayout(p);
		Rectangle r = new Rectangle(p, ShapeContainerEditPart.DEFAULT_SIZE);
		// The requested size is used only when both sides are positive, so a click with no size,
		// or a 0-wide drag, gets DEFAULT_SIZE.
		if (request.getSize() != null && request.getSize().width > 0 && request.getSize().height > 0)
			r.setSize(request.getSize());
		return getContainer().getCreateCommand(request.getNewObject(), r, null);
	}

	protected Command getMoveChildrenCommand(Request request) {
		// No command means children cannot be moved or reordered here.
		return null;
	}

	protected EditPolicy createChildEditPolicy(EditPart child) {
		NonResizableEditPolicy policy = new NonResizableEditPolicy();
		// Children can be selected and show handles, but dragging them is off.
		policy.setDragAllowed(false);
		return policy;
	}

	public Command getCommand(Request request) {
		// Shape requests skip the base dispatch and go straight to the host's create command.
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
