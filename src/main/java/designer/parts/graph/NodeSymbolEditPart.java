package designer.parts.graph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.LayoutContainer;
import model.NodeSymbolComponents;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.requests.DropRequest;
import org.eclipse.ui.views.properties.IPropertySource;

import vlspec.layout.Shape;
import vlspec.rules.Graph;
import vlspec.rules.Rule;
import vlspec.rules.Symbol;
import designer.figures.ShapeProvider;
import designer.parts.AbstractGraphicalProjectEditPart;
import designer.parts.policies.SymbolMappingEditPolicy;
import designer.property.SymbolPropertySource;
import designer.request.CopyRequest;
import designer.util.VLSpecUtil;

/**
 * A node symbol of a graph, drawn with the primary shape of its symbol type at its location and
 * size. The shape fills the part's figure; above it lies the content pane where the content
 * symbols of a container symbol are placed, relative to the symbol. Edge symbols end at the
 * anchor of the shape nearest to the point where they were drawn, or on the shape's box.
 */
public class NodeSymbolEditPart extends AbstractGraphicalProjectEditPart implements NodeEditPart {

	/** The symbol shown, kept so the part stops listening to it after the symbol is deleted. */
	private final Symbol symbol;

	/** The primary shape of the symbol type, or null. */
	private final Shape shape;

	/** In a rule graph: the rule's LHS, whose order gives the mapping numbers; else null. */
	private final Graph lhs;

	private ShapeProvider provider;

	private IFigure contentPane;

	/** In a rule graph: the mapping number and the parameter index of the symbol. */
	private Label mark;

	public NodeSymbolEditPart(NodeSymbolComponents nodeSymbolComponents, LayoutContainer layoutContainer) {
		super(nodeSymbolComponents, layoutContainer);
		symbol = nodeSymbolComponents.getSymbol();
		shape = symbol == null || symbol.getSymbolType() == null ? null : VLSpecUtil.getPrimaryFigure(symbol.getSymbolType());
		if (symbol != null && symbol.getGraph() != null && symbol.getGraph().eContainer() instanceof Rule)
			lhs = ((Rule) symbol.getGraph().eContainer()).getLhs();
		else
			lhs = null;
	}

	public NodeSymbolComponents getNodeSymbolComponents() {
		return (NodeSymbolComponents) getModel();
	}

	/**
	 * Its symbol (content symbols), the primary shape (redrawn on change) and the rule's LHS (a
	 * mapped symbol's number follows its origin's place).
	 */
	protected List<? extends Notifier> getNotifiers() {
		return Arrays.asList(symbol, shape, lhs);
	}

	/**
	 * Deleting, moving and connecting; placing content symbols for a container type; mapping in a
	 * rule graph.
	 */
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new NodeSymbolComponentEditPolicy());
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new SymbolGraphicalNodeEditPolicy());
		// also for a type that is no container yet: the policy takes requests once it is one
		if (symbol != null && symbol.getSymbolType() != null)
			installEditPolicy(EditPolicy.LAYOUT_ROLE, new GraphXYLayoutEditPolicy());
		// rule graphs: mapping, unmapping and parameterize (MappingTool)
		if (symbol != null && symbol.getGraph() != null && symbol.getGraph().eContainer() instanceof Rule)
			installEditPolicy(SymbolMappingEditPolicy.ROLE, new SymbolMappingEditPolicy());
	}

	protected IFigure createFigure() {
		Figure figure = new Figure();
		figure.setLayoutManager(new StackLayout());
		contentPane = new Figure();
		contentPane.setLayoutManager(new XYLayout());
		figure.add(contentPane);
		createShapeFigure(figure);
		IFigure markLayer = new Figure();
		markLayer.setLayoutManager(new XYLayout());
		mark = new Label();
		markLayer.add(mark, new Rectangle(2, 0, -1, -1));
		// under the content pane, which takes the mouse for this part and its content symbols
		figure.add(markLayer, figure.getChildren().indexOf(contentPane));
		return figure;
	}

	/**
	 * Draws the primary shape anew, under the content pane.
	 */
	private void createShapeFigure(IFigure figure) {
		if (provider != null)
			figure.remove(provider.getFigure());
		provider = null;
		if (shape == null) {
			figure.setBorder(new LineBorder());
			return;
		}
		provider = new ShapeProvider(shape);
		provider.addAllAnchor(shape);
		figure.add(provider.getFigure(), 0);
	}

	public IFigure getContentPane() {
		return contentPane;
	}

	protected void refreshVisuals() {
		NodeSymbolComponents nsc = getNodeSymbolComponents();
		if (nsc.getLocation() == null || nsc.getSize() == null)
			return;
		Rectangle bounds = new Rectangle(nsc.getLocation().getX(), nsc.getLocation().getY(),
				nsc.getSize().getWidth(), nsc.getSize().getHeight());
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), bounds);
		// a move only translates the shape, which a polygon ignores: lay it out anew
		getFigure().revalidate();
		mark.setText(getMarkText());
	}

	/**
	 * A mapped symbol shows the number of the mapping's LHS symbol (its place in the LHS), the same
	 * in the LHS, the RHS and the NACs; a parameter shows its index, e.g. "1 [p1]".
	 */
	private String getMarkText() {
		if (symbol == null || symbol.getGraph() == null)
			return ""; //$NON-NLS-1$
		Symbol origin = !symbol.getInMapping().isEmpty() ? symbol.getInMapping().get(0).getOrigin()
				: !symbol.getOutMapping().isEmpty() ? symbol : null;
		String text = origin == null || origin.getGraph() == null ? "" //$NON-NLS-1$
				: String.valueOf(origin.getGraph().getSymbol().indexOf(origin) + 1);
		if (symbol.getParameter() != null)
			text += " [p" + symbol.getInputParamIdx() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
		return text.trim();
	}

	/** Copied with other symbols, never with a NAC. */
	public boolean understandsRequest(Request request) {
		if (request instanceof CopyRequest)
			return ((CopyRequest) request).accept(CopyRequest.SYMBOLS);
		return super.understandsRequest(request);
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {
		if (key == IPropertySource.class && symbol != null)
			return new SymbolPropertySource(symbol);
		return super.getAdapter(key);
	}

	/**
	 * A change of the primary shape draws it anew; the edge symbols then take its anchors.
	 */
	public void notifyChanged(Notification notification) {
		if (isActive() && notification.getNotifier() == shape && notification.getEventType() != Notification.REMOVING_ADAPTER) {
			createShapeFigure(getFigure());
			for (Object connection : getSourceConnections())
				((EditPart) connection).refresh();
			for (Object connection : getTargetConnections())
				((EditPart) connection).refresh();
		}
		super.notifyChanged(notification);
	}

	/** The node symbols of the graph whose container is this symbol. */
	protected List<NodeSymbolComponents> getModelChildren() {
		GraphLayout graphLayout = getNodeSymbolComponents().getGraphLayout();
		if (graphLayout == null || getNodeSymbolComponents().getSymbol() == null)
			return Collections.emptyList();
		return getContent(graphLayout, getNodeSymbolComponents().getSymbol());
	}

	/** The node symbols of the graph whose container is the given symbol; null gives the top level. */
	static List<NodeSymbolComponents> getContent(GraphLayout graphLayout, Symbol container) {
		List<NodeSymbolComponents> children = new ArrayList<NodeSymbolComponents>();
		for (NodeSymbolComponents nsc : graphLayout.getNodeSymbolComponents())
			if (nsc.getSymbol() != null && nsc.getSymbol().getContainer() == container)
				children.add(nsc);
		return children;
	}

	/** Edge symbols are shown once they are in the graph (it is set last when one is created). */
	protected List<EdgeSymbolComponents> getModelSourceConnections() {
		return inGraph(getNodeSymbolComponents().getSourceEdge());
	}

	protected List<EdgeSymbolComponents> getModelTargetConnections() {
		return inGraph(getNodeSymbolComponents().getTargetEdge());
	}

	private List<EdgeSymbolComponents> inGraph(List<EdgeSymbolComponents> edges) {
		List<EdgeSymbolComponents> result = new ArrayList<EdgeSymbolComponents>();
		for (EdgeSymbolComponents esc : edges)
			if (esc.getGraphLayout() != null)
				result.add(esc);
		return result;
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		return getAnchor(((EdgeSymbolComponents) connection.getModel()).getSourceLoc());
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return getAnchor(((EdgeSymbolComponents) connection.getModel()).getTargetLoc());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return getAnchorAt(((DropRequest) request).getLocation());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return getAnchorAt(((DropRequest) request).getLocation());
	}

	/** The anchor for an end drawn at the given point of the graph's layer. */
	private ConnectionAnchor getAnchor(vlspec.layout.Point location) {
		if (location == null)
			return getAnchorAt(null);
		Point p = new Point(location.getX(), location.getY());
		getFigure().translateToAbsolute(p);
		return getAnchorAt(p);
	}

	/** The shape's anchor nearest to the absolute point, else the shape's box. */
	private ConnectionAnchor getAnchorAt(Point absolute) {
		ConnectionAnchor anchor = provider == null || absolute == null ? null : provider.getClosestAnchor(absolute);
		if (anchor != null)
			return anchor;
		return new ChopboxAnchor(provider == null ? getFigure() : provider.getFigure());
	}
}
