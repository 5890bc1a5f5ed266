package designer.parts.abstractsyntax;

import java.util.ArrayList;
import java.util.List;

import designer.figures.DesignerXYAnchor;
import designer.parts.AbstractGraphicalProjectEditPart;
import designer.property.SymbolTypePropertySource;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.Node;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.RoundedRectangle;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.requests.DropRequest;
import org.eclipse.ui.views.properties.IPropertySource;

import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;

/**
 * A symbol type of the abstract syntax: a box with the type's name over a compartment of its
 * attributes (rounded for edge symbol types), at the node's location and size (-1 = preferred).
 * Its connections are the edges at its anchors whose both ends are shown.
 */
public class SymbolTypeNodeEditPart extends AbstractGraphicalProjectEditPart implements NodeEditPart {

	private Label nameLabel;

	/** The attribute compartment, the content pane. */
	private IFigure compartment;

	/** What this part listens to besides the node. */
	private List<Notifier> notifiers;

	public SymbolTypeNodeEditPart(Object model, LayoutContainer layoutContainer) {
		super(model, layoutContainer);
	}

	public Node getNode() {
		return (Node) getModel();
	}

	public SymbolType getSymbolType() {
		return getNode().getSymbolType();
	}

	/** True for the node of an edge symbol type. */
	public boolean isEdgeSymbolType() {
		return getSymbolType().getRole() == SymbolRole.EDGE;
	}

	protected IFigure createFigure() {
		Shape figure = isEdgeSymbolType() ? new RoundedRectangle() : new RectangleFigure();
		figure.setBackgroundColor(ColorConstants.white);
		figure.setLayoutManager(new ToolbarLayout());
		figure.setBorder(new MarginBorder(2, 4, 2, 4));
		nameLabel = new Label();
		figure.add(nameLabel);
		compartment = new Figure();
		compartment.setLayoutManager(new ToolbarLayout());
		// a line above the attributes
		compartment.setBorder(new AbstractBorder() {
			public Insets getInsets(IFigure figure) {
				return new Insets(2, 0, 0, 0);
			}
			public void paint(IFigure figure, Graphics graphics, Insets insets) {
				Rectangle r = getPaintRectangle(figure, insets);
				graphics.drawLine(r.x, r.y, r.right(), r.y);
			}
		});
		figure.add(compartment);
		return figure;
	}

	public IFigure getContentPane() {
		getFigure();
		return compartment;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new NodeComponentEditPolicy());
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new NodeGraphicalNodeEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new AttributeCreateEditPolicy());
	}

	/**
	 * The Properties of the node are those of its symbol type, as in the tree.
	 */
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {
		if (key == IPropertySource.class && getSymbolType() != null)
			return new SymbolTypePropertySource(getSymbolType(), getLayoutContainer());
		return super.getAdapter(key);
	}

	/**
	 * Besides the node: its symbol type (name) and the alphabet, on which the tree fires a
	 * notification so that its views refresh.
	 */
	protected List<? extends Notifier> getNotifiers() {
		// kept from activation on: deleting the type takes the type off the node
		if (notifiers == null) {
			notifiers = new ArrayList<Notifier>();
			notifiers.add(getSymbolType());
			notifiers.add(getLayoutContainer().getVlspec().getAlphabet());
		}
		return notifiers;
	}

	/**
	 * Refreshes the box; the connections of all nodes, since the node's anchors may have come or
	 * gone with the ends of edges at other nodes.
	 */
	public void notifyChanged(Notification notification) {
		if (!isActive() || notification.getEventType() == Notification.REMOVING_ADAPTER)
			return;
		refreshVisuals();
		refreshChildren();
		((ContainerEditPart) getParent()).refreshConnections();
	}

	protected void refreshVisuals() {
		// null while the type's delete takes the node apart
		if (getSymbolType() != null)
			nameLabel.setText(getSymbolType().getName());
		Rectangle r = new Rectangle(0, 0, -1, -1);
		if (getNode().getLocation() != null)
			r.setLocation(getNode().getLocation().getX(), getNode().getLocation().getY());
		if (getNode().getDimension() != null)
			r.setSize(getNode().getDimension().getWidth(), getNode().getDimension().getHeight());
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), r);
	}

	@SuppressWarnings("rawtypes")
	protected List getModelChildren() {
		return getNode().getAttributes();
	}

	@SuppressWarnings("rawtypes")
	protected List getModelSourceConnections() {
		List<Edge> list = new ArrayList<Edge>();
		for (Anchor anchor : getNode().getAnchors())
			for (Edge edge : anchor.getSourceEdge())
				if (isShown(edge))
					list.add(edge);
		return list;
	}

	@SuppressWarnings("rawtypes")
	protected List getModelTargetConnections() {
		List<Edge> list = new ArrayList<Edge>();
		for (Anchor anchor : getNode().getAnchors())
			for (Edge edge : anchor.getTargetEdge())
				if (isShown(edge))
					list.add(edge);
		return list;
	}

	/**
	 * An edge is shown once it is in the container with both ends at nodes of the container.
	 */
	private boolean isShown(Edge edge) {
		if (edge.getContainer() == null || edge.getSourceAnchor() == null || edge.getTargetAnchor() == null)
			return false;
		Node source = edge.getSourceAnchor().getNode();
		Node target = edge.getTargetAnchor().getNode();
		return source != null && target != null && source.getContainer() == edge.getContainer()
				&& target.getContainer() == edge.getContainer();
	}

	public void refreshConnections() {
		refreshSourceConnections();
		refreshTargetConnections();
	}

	/**
	 * The node's anchor nearest to the given absolute point.
	 */
	public Anchor anchorAt(Point p) {
		Anchor nearest = null;
		double distance = Double.MAX_VALUE;
		for (Anchor anchor : getNode().getAnchors()) {
			double d = p.getDistance(getConnectionAnchor(anchor).getReferencePoint());
			if (d < distance) {
				distance = d;
				nearest = anchor;
			}
		}
		return nearest;
	}

	/**
	 * The figure's anchor of a node anchor: the centre anchor every node has ends on the box's
	 * outline, others at their relative point.
	 */
	private ConnectionAnchor getConnectionAnchor(Anchor anchor) {
		if (anchor == null || (anchor.getRelativeX() == 0.5 && anchor.getRelativeY() == 0.5))
			return new ChopboxAnchor(getFigure());
		DesignerXYAnchor xyAnchor = new DesignerXYAnchor(getFigure());
		xyAnchor.setRelativeX(anchor.getRelativeX());
		xyAnchor.setRelativeY(anchor.getRelativeY());
		return xyAnchor;
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		return getConnectionAnchor(((Edge) connection.getModel()).getSourceAnchor());
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return getConnectionAnchor(((Edge) connection.getModel()).getTargetAnchor());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return getConnectionAnchor(anchorAt(((DropRequest) request).getLocation()));
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return getConnectionAnchor(anchorAt(((DropRequest) request).getLocation()));
	}
}
