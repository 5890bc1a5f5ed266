/*
 * Places a decoration figure along a connection. relocate gives the target a fixed size, picks an
 * anchor point at the connection's start, end or middle from isEnd, and adds a fixed offset to it.
 * At the two ends it also hands the target, which must be a VLShape, the neighbouring point of the
 * polyline so the shape can orient itself along the last segment.
 */
package designer.figures;

import org.eclipse.draw2d.ConnectionLocator;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;

public class ConnectionConstraint implements Locator {

    String text;
    int isEnd;
    Point offset;
    PolylineConnection connFigure;
    Dimension minimum;

    public ConnectionConstraint(Dimension minimum, int isEnd, Point offset, PolylineConnection connFigure) {
        this.minimum = minimum;
        this.isEnd = isEnd;
        this.offset = offset;
        this.connFigure = connFigure;
    }

    @Override
    public void relocate(IFigure target) {
        target.setSize(this.minimum);
        Point location = new Point();
        PointList points = connFigure.getPoints();
        // 2 = source end, 3 = target end, 4 = middle of the connection
        switch (isEnd) {
            case ConnectionLocator.SOURCE:
                location = connFigure.getStart();
                break;
            case ConnectionLocator.TARGET:
                location = connFigure.getEnd();
                break;
            // With an even point count the anchor is halfway between the two central points: 4
            // points give i=2 and the midpoint of points 1 and 2. With an odd count it is the
            // centre point: 5 points give point 2.
            case ConnectionLocator.MIDDLE:
                if( points.size() % 2 == 0 ) {
                    int i = (points.size()/2);
                    Point p1 = points.getPoint(i-1);
                    Point p2 = points.getPoint(i);
                    Dimension d = p2.getDifference(p1);
                    location = Point.SINGLETON.setLocation(p1.x + d.width/2, p1.y + d.height/2);
                } else {
                    int i = (points.size()-1)/2;
                    location = points.getPoint(Point.SINGLETON,i);
                }
                break;
        }


        // Copied so the stored offset stays the same across repeated relocations.
        Point offsetCopy = offset.getCopy();
        offsetCopy.translate(location);
        target.setLocation(offsetCopy);

        if( isEnd == ConnectionLocator.SOURCE ) {
            ((VLShape)target).setReferencePoint(points.getPoint(1));
        } else if( isEnd == ConnectionLocator.TARGET ) {
            ((VLShape)target).setReferencePoint(points.getPoint(points.size() - 2));
        }
    }
}
