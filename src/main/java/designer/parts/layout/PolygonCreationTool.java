package designer.parts.layout;

import designer.model.DesignerHelper;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.Request;
import org.eclipse.gef.SharedCursors;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.TargetingTool;

/**
 * Draws a polygon by clicks: the first click sends REQ_POLYGON_START to the part under the mouse
 * and keeps it as target, each further click adds a point (REQ_POLYGON_BENDPOINT), a double click
 * ends the polygon and runs the command the target gives for REQ_POLYGON_END. The outline drawn
 * so far shows on the feedback layer.
 */
public class PolygonCreationTool extends TargetingTool {

	private final CreationFactory factory;

	/** The points clicked so far, absolute; null before the first click. */
	private PointList points;

	private Polyline feedback;

	public PolygonCreationTool(CreationFactory factory) {
		this.factory = factory;
		setDefaultCursor(SharedCursors.CROSS);
		setDisabledCursor(SharedCursors.NO);
	}

	protected String getCommandName() {
		return points == null ? DesignerHelper.REQ_POLYGON_START : DesignerHelper.REQ_POLYGON_BENDPOINT;
	}

	protected Request createTargetRequest() {
		return new PolygonRequest(DesignerHelper.REQ_POLYGON_START);
	}

	private PolygonRequest getPolygonRequest() {
		return (PolygonRequest) getTargetRequest();
	}

	protected boolean handleButtonDown(int button) {
		if (button != 1)
			return false;
		if (points == null) {
			getPolygonRequest().setType(DesignerHelper.REQ_POLYGON_START);
			updateTargetUnderMouse();
			if (getTargetEditPart() == null)
				return true;
			lockTargetEditPart(getTargetEditPart());
			points = new PointList();
			getPolygonRequest().setNewObject(factory.getNewObject());
		} else {
			getPolygonRequest().setType(DesignerHelper.REQ_POLYGON_BENDPOINT);
		}
		// The two presses of a double click give one point.
		if (points.size() == 0 || !points.getLastPoint().equals(getLocation()))
			points.addPoint(getLocation());
		getPolygonRequest().setPoints(points);
		showFeedback();
		return true;
	}

	protected boolean handleMove() {
		if (points != null)
			showFeedback();
		return true;
	}

	protected boolean handleDoubleClick(int button) {
		if (button != 1 || points == null)
			return false;
		getPolygonRequest().setType(DesignerHelper.REQ_POLYGON_END);
		if (points.size() > 2) {
			setCurrentCommand(getCommand());
			executeCurrentCommand();
		}
		eraseFeedback();
		points = null;
		unlockTargetEditPart();
		handleFinished();
		return true;
	}

	/** The points so far and the mouse, on the feedback layer. */
	private void showFeedback() {
		IFigure layer = LayerManager.Helper.find(getTargetEditPart()).getLayer(LayerConstants.FEEDBACK_LAYER);
		if (feedback == null) {
			feedback = new Polyline();
			feedback.setForegroundColor(ColorConstants.darkGray);
			layer.add(feedback);
		}
		PointList list = points.getCopy();
		list.addPoint(new Point(getLocation()));
		layer.translateToRelative(list);
		feedback.setPoints(list);
	}

	private void eraseFeedback() {
		if (feedback != null)
			feedback.getParent().remove(feedback);
		feedback = null;
	}

	public void deactivate() {
		eraseFeedback();
		points = null;
		super.deactivate();
	}
}
