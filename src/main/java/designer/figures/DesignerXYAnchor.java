package designer.figures;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Connection anchor fixed at a relative point of its owner's bounds: relative x and y of 0 are
 * the top left corner, 1 the bottom right. Equality stays identity, so anchors on the same owner
 * remain distinct.
 */
public class DesignerXYAnchor extends AbstractConnectionAnchor {

	private double relativeX;

	private double relativeY;

	public DesignerXYAnchor(IFigure owner) {
		super(owner);
	}

	/**
	 * Connections end at the anchor point itself, whatever the reference.
	 */
	public Point getLocation(Point reference) {
		return getReferencePoint();
	}

	/**
	 * The relative point of the owner's bounds, in absolute coordinates.
	 */
	public Point getReferencePoint() {
		Rectangle r = getOwner().getBounds();
		Point p = new Point(r.x + (int) Math.round(r.width * relativeX),
				r.y + (int) Math.round(r.height * relativeY));
		getOwner().translateToAbsolute(p);
		return p;
	}

	public void setRelativeX(double relativeX) {
		this.relativeX = relativeX;
	}

	public void setRelativeY(double relativeY) {
		this.relativeY = relativeY;
	}
}
