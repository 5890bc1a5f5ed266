/*
 * Shows a shape that hangs under a connection, with a figure built by a fresh ShapeProvider. The
 * parent connection places it through a ConnectionConstraint built from the shape's default size,
 * its containment constraint's alignment and its reference point as offset. The shape can be
 * selected but not dragged. Deleting it builds a command that removes the shape's layout element
 * from the parent connection's layout.
 */
package designer.parts.layout;

import designer.command.delete.stable.DeleteContainmentShapeFromConnectionCommand;
import designer.figures.ConnectionConstraint;
import designer.figures.ShapeProvider;
import designer.parts.AbstractGraphicalProjectEditPart;

import model.ConnectionLayout;
import model.LayoutContainer;
import model.ShapeFigureLayout;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

import vlspec.layout.ContainmentConstraint;
import vlspec.layout.Shape;

/**
 * A decoration of a connection: a polygon shape placed by a {@link ConnectionConstraint} at the
 * start, end or middle its containment constraint names.
 */
public class DecorationEditPart extends AbstractGraphicalProjectEditPart {

	public DecorationEditPart(Shape shape, LayoutContainer layoutContainer) {
		super(shape, layoutContainer);
	}

	public Shape getShape() {
		return (Shape) getModel();
	}

	protected IFigure createFigure() {
		// The provider is used only to build the figure and is not kept.
		return new ShapeProvider(getShape()).getFigure();
	}

	protected void createEditPolicies() {
		NonResizableEditPolicy selection = new NonResizableEditPolicy();
		selection.setDragAllowed(false);
		installEditPolicy(EditPolicy.PRIMARY_DRAG_ROLE, selection);
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
			public boolean understandsRequest(Request request) {
				// Besides the requests the base policy understands, a request of type "candelete"
				// is also accepted.
				return "candelete".equals(request.getType()) || super.understandsRequest(request); //$NON-NLS-1$
			}

			protected Command createDeleteCommand(GroupRequest request) {
				// The parent is assumed to be a LayoutConnectionEditPart. The shape's element is
				// looked up in the layout container by the connection layout and the shape, and
				// cast to ShapeFigureLayout.
				ConnectionLayout layout = ((LayoutConnectionEditPart) getParent()).getConnectionLayout();
				DeleteContainmentShapeFromConnectionCommand command = new DeleteContainmentShapeFromConnectionCommand();
				command.setConnectionLayout(layout);
				command.setShapeFigureLayout((ShapeFigureLayout) getLayoutContainer().getLayoutElement(layout, getShape()));
				return command;
			}
		});
	}

	protected void refreshVisuals() {
		ContainmentConstraint constraint = getShape().getConstraintToParent();
		// A shape without a containment constraint, or whose constraint has lost its parent, keeps
		// whatever constraint it had before.
		if (constraint == null || constraint.getParent() == null)
			return;
		// The size comes from the shape's default size, not from its figure's current bounds.
		Dimension size = new Dimension(getShape().getDefaultSize().getWidth(), getShape().getDefaultSize().getHeight());
		Point offset = new Point(constraint.getReferencePoint().getX(), constraint.getReferencePoint().getY());
		// The parent's figure must be a PolylineConnection, because the constraint places the
		// shape along that line.
		PolylineConnection line = (PolylineConnection) ((GraphicalEditPart) getParent()).getFigure();
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(),
				new ConnectionConstraint(size, constraint.getAlign(), offset, line));
	}
}
