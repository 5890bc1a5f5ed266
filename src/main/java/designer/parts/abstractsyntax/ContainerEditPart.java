package designer.parts.abstractsyntax;

import java.util.ArrayList;
import java.util.List;

import designer.parts.AbstractGraphicalProjectEditPart;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Edge;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;

/**
 * The abstract-syntax diagram: the nodes of the container on a free-form layer. Since the ends
 * of an edge are wired one at a time, every change of the container, its edges or a node
 * refreshes the connections of all nodes.
 */
public class ContainerEditPart extends AbstractGraphicalProjectEditPart {

	/** The edges this part listens to. */
	private final List<Edge> edges = new ArrayList<Edge>();

	public ContainerEditPart(Object model, LayoutContainer layoutContainer) {
		super(model, layoutContainer);
	}

	public Container getContainer() {
		return (Container) getModel();
	}

	protected IFigure createFigure() {
		FreeformLayer layer = new FreeformLayer();
		layer.setLayoutManager(new FreeformLayout());
		layer.setBorder(new MarginBorder(5));
		return layer;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new ContainerXYLayoutEditPolicy());
	}

	@SuppressWarnings("rawtypes")
	protected List getModelChildren() {
		return getContainer().getNodes();
	}

	/**
	 * Listens to the edges too: their ends are set after they join the container.
	 */
	public void activate() {
		super.activate();
		hookEdges();
	}

	public void deactivate() {
		for (Edge edge : edges)
			edge.eAdapters().remove(this);
		edges.clear();
		super.deactivate();
	}

	private void hookEdges() {
		for (Edge edge : getContainer().getEdge())
			if (!edges.contains(edge)) {
				edges.add(edge);
				edge.eAdapters().add(this);
			}
	}

	public void notifyChanged(Notification notification) {
		if (!isActive() || notification.getEventType() == Notification.REMOVING_ADAPTER)
			return;
		hookEdges();
		refreshChildren();
		refreshConnections();
	}

	/**
	 * Refreshes the source and target connections of every node.
	 */
	public void refreshConnections() {
		for (Object child : getChildren())
			((SymbolTypeNodeEditPart) child).refreshConnections();
	}
}
