package designer.parts.graph;

import model.EdgeSymbolComponents;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.CompartmentFigure;
import vlspec.layout.Connection;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.Shape;
import vlspec.rules.Symbol;
import designer.figures.ConnectionConstraint;
import designer.figures.ConnectionProvider;
import designer.figures.ShapeProvider;
import designer.parts.AbstractConnectionProjectEditPart;
import designer.request.CopyRequest;

/**
 * An edge symbol of a graph, drawn with the connection of its edge symbol type and that
 * connection's decorations; a plain line if the type has no connection. An end without a node
 * symbol is drawn at the point the edge symbol keeps for it.
 */
public class EdgeSymbolEditPart extends AbstractConnectionProjectEditPart {

	public EdgeSymbolEditPart(EdgeSymbolComponents edgeSymbolComponents) {
		super(edgeSymbolComponents);
	}

	public EdgeSymbolComponents getEdgeSymbolComponents() {
		return (EdgeSymbolComponents) getModel();
	}

	protected IFigure createFigure() {
		Symbol symbol = getEdgeSymbolComponents().getSymbol();
		Connection connection = symbol == null ? null : getConnection(symbol.getSymbolType());
		if (connection == null)
			return new PolylineConnection();
		PolylineConnection figure = new ConnectionProvider(connection).getFigure();
		for (ContainmentConstraint constraint : connection.getConstraintToChild()) {
			if (!(constraint.getChild() instanceof Shape))
				continue;
			Shape decoration = (Shape) constraint.getChild();
			Point offset = constraint.getReferencePoint() == null ? new Point()
					: new Point(constraint.getReferencePoint().getX(), constraint.getReferencePoint().getY());
			figure.add(new ShapeProvider(decoration).getFigure(), new ConnectionConstraint(new Dimension(
					decoration.getDefaultSize().getWidth(), decoration.getDefaultSize().getHeight()),
					constraint.getAlign(), offset, figure));
		}
		return figure;
	}

	/** The connection figure of an edge symbol type, or null. */
	private static Connection getConnection(SymbolType type) {
		if (type != null)
			for (CompartmentFigure figure : type.getFigure())
				if (figure instanceof Connection)
					return (Connection) figure;
		return null;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONNECTION_ROLE, new EdgeSymbolConnectionEditPolicy());
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
	}

	/** Copied with other symbols, never with a NAC. */
	public boolean understandsRequest(Request request) {
		if (request instanceof CopyRequest)
			return ((CopyRequest) request).accept(CopyRequest.SYMBOLS);
		return super.understandsRequest(request);
	}
}
