/*
 * Non-opaque ellipse figure for the VLShape contract. Its preferred size comes from the width and
 * height fields, and it ignores rotation and reference points.
 */
package designer.figures;

import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

public class EllipseShape extends Ellipse implements VLShape {

    public EllipseShape() {
        super.setOpaque(false);
    }

	/**
	 * Both stay -1 until setWidth or setHeight is called, so until then the preferred size is -1
	 * by -1.
	 */
	public int width = -1;
	public int height = -1;

    public Dimension getPreferredSize(int wHint, int hHint) {
        return new Dimension(width, height);
    }

    protected boolean useLocalCoordinates(){
        return true;
    }

    @Override
    public void validate() {
        // Makes the current size the stored preferred size before the inherited validation.
        this.setPreferredSize(getSize());
        super.validate();
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setReferencePoint(Point ref) {
    }

    @Override
    public void setLocation(Point p) {
        super.setLocation(p);
    }

    public void setRotation(double angle) {
    }


}
