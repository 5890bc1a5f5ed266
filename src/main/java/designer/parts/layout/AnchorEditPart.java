/*
 * Shows one layout anchor as a small blue square whose place comes from the connection anchor that
 * the parent shape's ShapeProvider returns for this anchor model. Each refresh copies the model's
 * relative coordinates into that connection anchor, then gives the marker a Locator constraint on
 * its parent figure. While active, the part listens to the parent shape's figure and revalidates
 * its marker whenever that figure moves. The property view gets an AnchorPropertySource.
 */
package designer.parts.layout;

import designer.figures.DesignerXYAnchor;
import designer.figures.ShapeProvider;
import designer.parts.AbstractGraphicalProjectEditPart;
import designer.property.AnchorPropertySource;

import model.LayoutContainer;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.FigureListener;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.ui.views.properties.IPropertySource;

import vlspec.layout.Anchor;

/**
 * An anchor of a shape, drawn as a small marker on the diagram's anchor layer at the reference
 * point of the connection anchor its shape's {@link ShapeProvider} builds for it. Selectable for
 * its properties; no gesture deletes or moves it.
 */
public class AnchorEditPart extends AbstractGraphicalProjectEditPart {

	/** Moves the marker along with its shape's figure. */
	private final FigureListener shapeListener = new FigureListener() {
		public void figureMoved(IFigure source) {
			// Revalidating queues a new layout of the marker, so the Locator set in refreshVisuals
			// runs again against the anchor's new reference point.
			getFigure().revalidate();
		}
	};

	public AnchorEditPart(Anchor anchor, LayoutContainer layoutContainer) {
		super(anchor, layoutContainer);
	}

	private ShapeProvider getProvider() {
		// The parent part must be a ShapeEditPart, or this cast throws.
		return ((ShapeEditPart) getParent()).getProvider();
	}

	protected IFigure createFigure() {
		RectangleFigure marker = new RectangleFigure();
		marker.setBackgroundColor(ColorConstants.blue);
		return marker;
	}

	protected void createEditPolicies() {
		NonResizableEditPolicy selection = new NonResizableEditPolicy();
		// The marker can still be selected, but it can never be dragged.
		selection.setDragAllowed(false);
		installEditPolicy(EditPolicy.PRIMARY_DRAG_ROLE, selection);
	}

	public void activate() {
		// The listener is added only after activation and removed in deactivate, so a removed part
		// stops reacting to moves of its shape.
		super.activate();
		((ShapeEditPart) getParent()).getFigure().addFigureListener(shapeListener);
	}

	public void deactivate() {
		((ShapeEditPart) getParent()).getFigure().removeFigureListener(shapeListener);
		super.deactivate();
	}

	protected void refreshVisuals() {
		final Anchor anchor = (Anchor) getModel();
		// This runs on every refresh, before the lookup below, so the provider is given the
		// parent's shape before it is asked for this anchor.
		getProvider().addAllAnchor(((ShapeEditPart) getParent()).getShape());
		final ConnectionAnchor connectionAnchor = getProvider().getConnectionAnchor(anchor);
		// Only a DesignerXYAnchor takes the model's relative position. Other anchor kinds keep the
		// position the provider gave them.
		if (connectionAnchor instanceof DesignerXYAnchor) {
			((DesignerXYAnchor) connectionAnchor).setRelativeX(anchor.getRelativeX());
			((DesignerXYAnchor) connectionAnchor).setRelativeY(anchor.getRelativeY());
		}
		// If the figure has no parent yet, or the provider has no anchor for this model, no
		// constraint is set and the marker stays where it is.
		if (getFigure().getParent() == null || connectionAnchor == null)
			return;
		getFigure().getParent().setConstraint(getFigure(), new Locator() {
			public void relocate(IFigure target) {
				// The reference point is absolute, so it is copied before the in-place translation
				// to the marker's coordinates.
				Point p = connectionAnchor.getReferencePoint().getCopy();
				target.translateToRelative(p);
				// This is a 7×7 square centred on the point. For a reference point of (50, 40),
				// the bounds are (47, 37, 7, 7).
				target.setBounds(new Rectangle(p.x - 3, p.y - 3, 7, 7));
			}
		});
		getFigure().revalidate();
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {
		if (key == IPropertySource.class)
			return new AnchorPropertySource((Anchor) getModel());
		return super.getAdapter(key);
	}
}
