package designer.figures;

import org.eclipse.draw2d.Polygon;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.geometry.Transform;

/**
 * Polygon drawn from a template point list, moved and rotated by a transform. The transformed
 * points are cached until cleared.
 */
public class PolygonShape  extends Polygon implements VLShape {

    private Transform transform = new Transform();
    private Point location = new Point();
    private PointList template = new PointList();

    public PolygonShape() {
        super.setOpaque(false);
    }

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

    public void setTemplate(PointList pl) {
        // The old area is erased before the template changes. Nulling bounds forces them to be
        // worked out again from the new points.
        this.erase();
        template = pl;
        getPoints().removeAllPoints();
        bounds=null;
        repaint();
    }

    // rotates the shape to face the reference point
    public void setReferencePoint(Point ref) {
        // Angle in radians from the reference point towards this shape's location. With ref (0,10)
        // and location (0,0), pt is (0,-10) and the angle is -PI/2.
        Point pt = Point.SINGLETON;
        pt.setLocation(ref);
        pt.negate().translate(location);
        setRotation(Math.atan2(pt.y, pt.x));
    }

    // points are rebuilt lazily from the template using the current transform
    @Override
    public PointList getPoints() {
        PointList points = super.getPoints();
        // An empty list means the cache must be rebuilt. An empty template therefore rebuilds on
        // every call.
        if( points.size() == 0 ) {
            for( int i=0; i < template.size(); i++) {
                points.addPoint(transform.getTransformed(template.getPoint(i)));
            }
            return points;
        } else {
            return points;
        }
    }

    public void setLocation(Point p) {
        // Clearing the points and bounds makes the next getPoints apply the new translation.
        // super.setLocation is not called: the old area is erased, the new one repainted and the
        // move told to the listeners here, as Figure.setBounds does.
        if (location.equals(p))
            return;
        this.erase();
        this.getPoints().removeAllPoints();
        bounds=null;
        location.setLocation(p);
        transform.setTranslation(p.x, p.y);
        fireFigureMoved();
        repaint();
    }

    /**
     * A layout places the polygon through its bounds (draw2d's Polyline ignores the translation
     * setBounds makes): the template's bounds go there, inside the 2 pixel margin a drawn
     * polygon's size has.
     */
    public void setBounds(Rectangle rect) {
        Rectangle t = template.getBounds();
        setLocation(new Point(rect.x + 2 - t.x, rect.y + 2 - t.y));
    }

    public void setRotation(double angle) {
        this.getPoints().removeAllPoints();
        bounds=null;
        transform.setRotation(angle);
    }


}
