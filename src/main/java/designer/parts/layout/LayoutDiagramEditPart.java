/*
 * Root part of the layout view, for either a shape figure layout or a connection layout. Which one
 * is decided by the element's figure kind, and that decides both the installed policy and whether
 * the part has a shape child or a self connection. Its figure is a layered pane with the content
 * layer, which is the content pane, and a hidden anchor layer on top of it. For a connection, this
 * part is both source and target: the connection's end anchors read the layout's stored locations,
 * and create or reconnect gestures store content-layer points back through commands.
 */
package designer.parts.layout;

import designer.command.designer.CreateConnectionCommand;
import designer.command.designer.ReconnectConnectionCommand;

import java.util.Collections;
import java.util.List;

import model.ConnectionLayout;
import model.FigureKind;
import model.LayoutContainer;
import model.LayoutElement;
import model.ShapeFigureLayout;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.DelegatingLayout;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayeredPane;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.XYAnchor;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.DropRequest;
import org.eclipse.gef.requests.ReconnectRequest;

import vlspec.layout.Connection;

/**
 * Contents of the layout view: the layout element of a symbol type. A node type's element (shape
 * or icon figure) shows its root shape, an edge type's connection layout its connection, drawn
 * between the layout's source and target locations. Above the shapes lies the anchor layer with
 * the anchors' markers, shown on demand.
 */
public class LayoutDiagramEditPart extends ShapeContainerEditPart implements NodeEditPart {

	/**
	 * This is created in createFigure and used as the content pane; all model points of connection
	 * ends are in its coordinates.
	 */
	private FreeformLayer contentLayer;

	/**
	 * Its DelegatingLayout places each child by its Locator constraint, which is how anchor
	 * markers follow their anchors.
	 */
	private FreeformLayer anchorLayer;

	public LayoutDiagramEditPart(LayoutElement element, LayoutContainer layoutContainer) {
		super(element, layoutContainer);
	}

	public LayoutElement getLayoutElement() {
		return (LayoutElement) getModel();
	}

	public ShapeFigureLayout getShapeFigureLayout() {
		// This cast fails on a connection layout, so callers must first rule out the connection
		// kind.
		return (ShapeFigureLayout) getModel();
	}

	private boolean isConnection() {
		return getLayoutElement().getFigureKind() == FigureKind.CONNECTION;
	}

	protected IFigure createFigure() {
		FreeformLayeredPane pane = new FreeformLayeredPane();
		contentLayer = new FreeformLayer();
		contentLayer.setLayoutManager(new FreeformLayout());
		// The anchor layer is added after the content layer, so it paints above the shapes.
		pane.add(contentLayer);
		anchorLayer = new FreeformLayer();
		anchorLayer.setLayoutManager(new DelegatingLayout());
		// The layer starts hidden. ShapeContainerEditPart creates an anchor only while this layer
		// is visible.
		anchorLayer.setVisible(false);
		pane.add(anchorLayer);
		return pane;
	}

	public IFigure getContentPane() {
		return contentLayer;
	}

	IFigure getAnchorLayer() {
		return anchorLayer;
	}

	public boolean isAnchorPaneVisible() {
		return anchorLayer.isVisible();
	}

	public void setAnchorPaneVisible(boolean visible) {
		anchorLayer.setVisible(visible);
	}

	protected void createEditPolicies() {
		// The policy is chosen once, when the part is created, from the figure kind. A connection
		// gets node-style connection handling, and everything else gets the XY layout policy.
		if (isConnection())
			installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new ConnectionEndsEditPolicy());
		else
			installEditPolicy(EditPolicy.LAYOUT_ROLE, new ShapeXYLayoutEditPolicy());
	}

	/**
	 * The root shape; nothing once the type is deleted (its element leaves the container).
	 */
	protected List<?> getModelChildren() {
		// isConnection is checked first, so getShapeFigureLayout's cast never runs on a connection
		// layout. A null container, after the type is deleted, gives no children.
		if (isConnection() || getLayoutElement().getLayoutContainer() == null
				|| getShapeFigureLayout().getShape() == null)
			return Collections.EMPTY_LIST;
		return Collections.singletonList(getShapeFigureLayout().getShape());
	}

	private Connection getConnection() {
		// This returns null while no connection is drawn, which is the condition that allows a new
		// one to be created.
		if (!isConnection() || getLayoutElement().getLayoutContainer() == null)
			return null;
		return ((ConnectionLayout) getModel()).getConnection();
	}

	protected List<?> getModelSourceConnections() {
		// The same connection is listed as both a source and a target connection, so this part is
		// both of its ends.
		return getConnection() == null ? Collections.EMPTY_LIST : Collections.singletonList(getConnection());
	}

	protected List<?> getModelTargetConnections() {
		return getModelSourceConnections();
	}

	/** An anchor at a point of the content layer. */
	private ConnectionAnchor getAnchor(final vlspec.layout.Point p) {
		// The point is read from the model each time the anchor is asked, so the end follows the
		// stored location. The reference point is ignored, and the content-layer point is made
		// absolute as draw2d expects.
		return new AbstractConnectionAnchor(contentLayer) {
			public Point getLocation(Point reference) {
				Point location = new Point(p.getX(), p.getY());
				contentLayer.translateToAbsolute(location);
				return location;
			}
		};
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		// The source end uses the layout's source location and the target end uses its target
		// location, whichever connection part asks.
		return getAnchor(((ConnectionLayout) getModel()).getSourceLocation());
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return getAnchor(((ConnectionLayout) getModel()).getTargetLocation());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		// During a drag, feedback ends sit at the request's absolute location as given.
		return new XYAnchor(((DropRequest) request).getLocation());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new XYAnchor(((DropRequest) request).getLocation());
	}

	/** The request's location on the content layer. */
	private Point getPoint(DropRequest request) {
		// The location is copied so the request's own point is not translated.
		Point p = request.getLocation().getCopy();
		contentLayer.translateToRelative(p);
		return p;
	}

	/**
	 * Draws the edge type's connection (while it has none) and moves its ends.
	 */
	private class ConnectionEndsEditPolicy extends GraphicalNodeEditPolicy {

		protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
			// A connection can be created only while the layout has none, and only from a
			// Connection carried by the request.
			if (getConnection() != null || !(request.getNewObject() instanceof Connection))
				return null;
			CreateConnectionCommand command = new CreateConnectionCommand();
			command.setConnectionLayout((ConnectionLayout) getModel());
			command.setConnection((Connection) request.getNewObject());
			command.setStartPoint(getPoint(request));
			// The start command is stored on the request so that the completing step can finish
			// the same command.
			request.setStartCommand(command);
			return command;
		}

		protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
			// A request without a start command gets no completion command.
			CreateConnectionCommand command = (CreateConnectionCommand) request.getStartCommand();
			if (command == null)
				return null;
			command.setEndPoint(getPoint(request));
			return command;
		}

		protected Command getReconnectSourceCommand(ReconnectRequest request) {
			return getReconnectCommand(request, true);
		}

		protected Command getReconnectTargetCommand(ReconnectRequest request) {
			return getReconnectCommand(request, false);
		}

		private Command getReconnectCommand(ReconnectRequest request, boolean source) {
			ReconnectConnectionCommand command = new ReconnectConnectionCommand();
			command.setConnectionLayout((ConnectionLayout) getModel());
			command.setSource(source);
			// The dropped point becomes the new source or target location. No target part is
			// checked.
			command.setNewPoint(getPoint(request));
			return command;
		}
	}
}
