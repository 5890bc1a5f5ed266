package designer.parts.graph;

import java.util.ArrayList;
import java.util.List;

import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.LayoutContainer;
import model.NodeSymbolComponents;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;

import designer.parts.AbstractGraphicalProjectEditPart;
import designer.parts.IGraphPart;

/**
 * The contents of a graph viewer: the graph layout of a start graph or of a rule's LHS, RHS or NAC.
 * Its children are the node symbols outside any container symbol. It is also the end of the edge
 * symbols with a free end, which is drawn at the point the edge symbol keeps for it.
 */
public class GraphLayoutEditPart extends AbstractGraphicalProjectEditPart implements IGraphPart, NodeEditPart {

	public GraphLayoutEditPart(GraphLayout graphLayout, LayoutContainer layoutContainer) {
		super(graphLayout, layoutContainer);
	}

	public GraphLayout getGraphLayout() {
		return (GraphLayout) getModel();
	}

	protected IFigure createFigure() {
		FreeformLayer layer = new FreeformLayer();
		layer.setLayoutManager(new FreeformLayout());
		return layer;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new GraphXYLayoutEditPolicy());
	}

	protected List<NodeSymbolComponents> getModelChildren() {
		return NodeSymbolEditPart.getContent(getGraphLayout(), null);
	}

	protected List<EdgeSymbolComponents> getModelSourceConnections() {
		List<EdgeSymbolComponents> edges = new ArrayList<EdgeSymbolComponents>();
		for (EdgeSymbolComponents esc : getGraphLayout().getEdgeSymbolComponents())
			if (esc.getSource() == null)
				edges.add(esc);
		return edges;
	}

	protected List<EdgeSymbolComponents> getModelTargetConnections() {
		List<EdgeSymbolComponents> edges = new ArrayList<EdgeSymbolComponents>();
		for (EdgeSymbolComponents esc : getGraphLayout().getEdgeSymbolComponents())
			if (esc.getTarget() == null)
				edges.add(esc);
		return edges;
	}

	/**
	 * Listens to the edge symbols too: an end that leaves or joins a node symbol moves the edge
	 * between that node's part and this one.
	 */
	public void activate() {
		super.activate();
		for (EdgeSymbolComponents esc : getGraphLayout().getEdgeSymbolComponents())
			esc.eAdapters().add(this);
	}

	public void deactivate() {
		for (EdgeSymbolComponents esc : getGraphLayout().getEdgeSymbolComponents())
			esc.eAdapters().remove(this);
		super.deactivate();
	}

	/**
	 * The graph layout changes last when a symbol is created and first when one is deleted, after
	 * or before its nesting and its ends are set; so the whole graph is refreshed. Edge symbols
	 * coming and going are listened to or not.
	 */
	public void notifyChanged(Notification notification) {
		if (notification.getNotifier() == getModel()) {
			if (notification.getOldValue() instanceof EdgeSymbolComponents)
				((EdgeSymbolComponents) notification.getOldValue()).eAdapters().remove(this);
			if (notification.getNewValue() instanceof EdgeSymbolComponents)
				((EdgeSymbolComponents) notification.getNewValue()).eAdapters().add(this);
		}
		if (isActive() && notification.getEventType() != Notification.REMOVING_ADAPTER)
			refresh(this);
	}

	/**
	 * Refreshes the part and every node symbol part in it: children and connections.
	 */
	private void refresh(EditPart part) {
		part.refresh();
		for (Object child : new ArrayList<Object>(part.getChildren()))
			refresh((EditPart) child);
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		return new FreeEndAnchor(((EdgeSymbolComponents) connection.getModel()).getSourceLoc());
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return new FreeEndAnchor(((EdgeSymbolComponents) connection.getModel()).getTargetLoc());
	}

	/** No connection starts or ends on the empty graph. */
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return null;
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return null;
	}

	/**
	 * The free end of an edge symbol, at a point of the graph's layer.
	 */
	private class FreeEndAnchor extends AbstractConnectionAnchor {

		private final vlspec.layout.Point location;

		FreeEndAnchor(vlspec.layout.Point location) {
			super(getFigure());
			this.location = location;
		}

		public Point getLocation(Point reference) {
			Point p = location == null ? new Point() : new Point(location.getX(), location.getY());
			getOwner().translateToAbsolute(p);
			return p;
		}

		public Point getReferencePoint() {
			return getLocation(null);
		}
	}
}
