/*
 * Non-opaque rectangle figure for the VLShape contract, sized by its width and height fields. It
 * accepts corner size, points, reference point and rotation and ignores them.
 */
package designer.figures;

import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;

public class RectangleShape extends RectangleFigure implements VLShape {

    public RectangleShape() {
        super.setOpaque(false);
    }

    /**
     * Both start at -1, which getPreferredSize returns until the setters run.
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
        // Copies the current size into the preferred size before the inherited validation.
        this.setPreferredSize(getSize());
        super.validate();
    }

    /**
     * No-op, so the rectangle draws without rounded corners.
     */
    public void setCornerDimension(Dimension dim) {
    }

    public void setPoints(PointList points) {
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
