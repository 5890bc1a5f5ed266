package designer.parts.abstractsyntax;

import java.util.Collections;
import java.util.List;

import designer.parts.AbstractConnectionProjectEditPart;

import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.EdgeKind;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;

/**
 * An edge of the abstract syntax between two node anchors, with its link label as child. A link
 * ends in an open arrow, a generalisation in a hollow triangle at the super type, a containment
 * starts with a diamond at the container.
 */
public class EdgeEditPart extends AbstractConnectionProjectEditPart {

	/** Diamond of the containment edges. */
	private static final PointList DIAMOND = new PointList(new int[] { 0, 0, -1, 1, -2, 0, -1, -1 });

	public EdgeEditPart(Object model) {
		super(model);
	}

	public Edge getEdge() {
		return (Edge) getModel();
	}

	protected IFigure createFigure() {
		PolylineConnection connection = new PolylineConnection();
		if (getEdge().getKind() == EdgeKind.GEN) {
			PolygonDecoration triangle = new PolygonDecoration();
			triangle.setScale(12, 7);
			triangle.setBackgroundColor(ColorConstants.white);
			connection.setTargetDecoration(triangle);
		} else if (getEdge().getKind() == EdgeKind.CONTAIN) {
			PolygonDecoration diamond = new PolygonDecoration();
			diamond.setTemplate(DIAMOND);
			diamond.setScale(7, 5);
			connection.setSourceDecoration(diamond);
		} else {
			connection.setTargetDecoration(new PolylineDecoration());
		}
		return connection;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
		installEditPolicy(EditPolicy.CONNECTION_ROLE, new EdgeConnectionEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new LinkLabelLayoutEditPolicy());
	}

	@SuppressWarnings("rawtypes")
	protected List getModelChildren() {
		if (getEdge().getLink() == null)
			return Collections.EMPTY_LIST;
		return Collections.singletonList(getEdge().getLink());
	}
}
