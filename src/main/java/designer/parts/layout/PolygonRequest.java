package designer.parts.layout;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.gef.Request;
import org.eclipse.gef.requests.DropRequest;

/**
 * Request of the {@link PolygonCreationTool}: one of REQ_POLYGON_START, REQ_POLYGON_BENDPOINT
 * and REQ_POLYGON_END with the points clicked so far and the mouse location, both in absolute
 * coordinates, and the new polygon Shape.
 */
public class PolygonRequest extends Request implements DropRequest {

	private PointList points = new PointList();

	private Point location;

	private Object newObject;

	public PolygonRequest(Object type) {
		super(type);
	}

	public PointList getPoints() {
		return points;
	}

	public void setPoints(PointList points) {
		this.points = points;
	}

	public Point getLocation() {
		return location;
	}

	public void setLocation(Point location) {
		this.location = location;
	}

	public Object getNewObject() {
		return newObject;
	}

	public void setNewObject(Object newObject) {
		this.newObject = newObject;
	}
}
