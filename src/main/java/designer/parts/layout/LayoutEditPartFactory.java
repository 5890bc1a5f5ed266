/*
 * Maps the layout view's model objects to parts. Every part except the connection part gets the
 * factory's shared layout container. A Shape becomes a decoration when its context is a connection
 * part, and a plain shape part otherwise. Unknown models get no part.
 */
package designer.parts.layout;

import model.LayoutContainer;
import model.LayoutElement;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

import vlspec.layout.Anchor;
import vlspec.layout.Connection;
import vlspec.layout.Shape;
import vlspec.layout.Text;

/**
 * Part factory of the layout view: the layout element, its shapes (a shape under a connection
 * being a decoration), texts, anchors and the connection.
 */
public class LayoutEditPartFactory implements EditPartFactory {

	/**
	 * This container is shared by all parts the factory creates.
	 */
	private final LayoutContainer layoutContainer;

	public LayoutEditPartFactory(LayoutContainer layoutContainer) {
		this.layoutContainer = layoutContainer;
	}

	public EditPart createEditPart(EditPart context, Object model) {
		if (model instanceof LayoutElement)
			return new LayoutDiagramEditPart((LayoutElement) model, layoutContainer);
		if (model instanceof Shape) {
			// The parent part, passed as context, decides between a decoration and a shape.
			if (context instanceof LayoutConnectionEditPart)
				return new DecorationEditPart((Shape) model, layoutContainer);
			return new ShapeEditPart((Shape) model, layoutContainer);
		}
		if (model instanceof Text)
			return new TextEditPart((Text) model, layoutContainer);
		if (model instanceof Connection)
			return new LayoutConnectionEditPart((Connection) model);
		if (model instanceof Anchor)
			return new AnchorEditPart((Anchor) model, layoutContainer);
		// Any other model object gets no part.
		return null;
	}
}
