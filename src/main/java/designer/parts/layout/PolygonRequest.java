package designer.parts.layout;

import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.gef.Request;

/**
 * Request of the {@link PolygonCreationTool}: one of REQ_POLYGON_START, REQ_POLYGON_BENDPOINT
 * and REQ_POLYGON_END with the points clicked so far, in absolute coordinates, and the new
 * polygon Shape.
 */
public class PolygonRequest extends Request {

	private PointList points = new PointList();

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

	public Object getNewObject() {
		return newObject;
	}

	public void setNewObject(Object newObject) {
		this.newObject = newObject;
	}
}
