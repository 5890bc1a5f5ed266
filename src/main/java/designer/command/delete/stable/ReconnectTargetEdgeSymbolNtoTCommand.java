/*
 * Detaches the target end of an edge symbol from its node and leaves it at a free point. execute
 * records the edge symbol, its old target node, the rule graph and the link from the edge to that
 * node, and redo and undo reuse them. The layout loses the edge from the node's target edges and
 * stores the new location. The rule graph loses the link from the edge to the old target symbol.
 */
package designer.command.delete.stable;

import designer.model.DesignerModelManager;

import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.NodeSymbolComponents;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.LinkType;
import vlspec.layout.LayoutFactory;
import vlspec.rules.Graph;
import vlspec.rules.Link;
import vlspec.rules.Rule;
import vlspec.rules.Symbol;

public class ReconnectTargetEdgeSymbolNtoTCommand extends Command {
	private static final String connection_Label = "move target";
	private NodeSymbolComponents oldEndNodeSymbolComponents;
	private EdgeSymbolComponents edgeSymbolComponents;
	private Graph graph;
	private Rule rule;
	private Symbol oldEndSymbol;
	private Symbol edge;
	private Link beginLink;
	private LinkType beginLinkType;

	private Point newLocation;
	private LayoutFactory vlLayoutFactory = DesignerModelManager.getVLSpecLayoutFactory();

	public ReconnectTargetEdgeSymbolNtoTCommand() {
		super(connection_Label);
	}

	@Override
	public boolean canExecute() {
		if (edgeSymbolComponents != null && newLocation != null) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		edge = edgeSymbolComponents.getSymbol();
		// the current target node of the edge
		oldEndNodeSymbolComponents = edgeSymbolComponents.getTarget();
		oldEndSymbol = oldEndNodeSymbolComponents.getSymbol();

		graph = edgeSymbolComponents.getGraphLayout().getGraph();
		// The graph's EMF container is cast to Rule, so the graph must sit directly inside a rule.
		rule = (Rule) graph.eContainer();

		// Only the first begin link is taken, and it is treated as the link from the edge to the
		// old target symbol.
		beginLink = edge.getBeginLink().get(0);
		beginLinkType = beginLink.getLinkType();

		oldEndNodeSymbolComponents.getTargetEdge().remove(edgeSymbolComponents);
		// set new Location
		vlspec.layout.Point loc = vlLayoutFactory.createPoint();
		loc.setX(newLocation.x);
		loc.setY(newLocation.y);

		edgeSymbolComponents.setTargetLoc(loc);

		GraphLayout gl = edgeSymbolComponents.getGraphLayout();
		// Removing and re-adding moves the edge to the end of the layout's edge list.
		gl.getEdgeSymbolComponents().remove(edgeSymbolComponents);
		gl.getEdgeSymbolComponents().add(edgeSymbolComponents);

		removeLink(beginLinkType, beginLink, rule, graph, edge, oldEndSymbol);

	}

	/**
	 * Restores the link by setting its type and both ends, then adding it to the graph.
	 */
	private void addLink(LinkType linkType, Link link, Rule rule, Graph graph, Symbol begin, Symbol end) {
		link.setLinkType(linkType);
		link.setBegin(begin);
		link.setEnd(end);
		graph.getLink().add(link);
	}

	@Override
	public void redo() {
		oldEndNodeSymbolComponents.getTargetEdge().remove(edgeSymbolComponents);
		GraphLayout gl = edgeSymbolComponents.getGraphLayout();
		gl.getEdgeSymbolComponents().remove(edgeSymbolComponents);
		gl.getEdgeSymbolComponents().add(edgeSymbolComponents);

		removeLink(beginLinkType, beginLink, rule, graph, edge, oldEndSymbol);

	}

	/**
	 * Clears the link from its type, from the begin symbol's begin links, from the end symbol's
	 * end links and from the graph.
	 */
	private void removeLink(LinkType linkType, Link link, Rule rule, Graph graph, Symbol begin, Symbol end) {
		linkType.getLink().remove(link);
		begin.getBeginLink().remove(link);
		end.getEndLink().remove(link);
		graph.getLink().remove(link);
	}

	@Override
	public void undo() {
		// Rebuilds the link with its saved type and ends, then reattaches the edge to its old
		// target node. The target location set by execute stays.
		addLink(beginLinkType, beginLink, rule, graph, edge, oldEndSymbol);
		oldEndNodeSymbolComponents.getTargetEdge().add(edgeSymbolComponents);
	}

	public void setEdgeSymbolComponents(EdgeSymbolComponents edgeSymbolComponents) {
		this.edgeSymbolComponents = edgeSymbolComponents;
	}

	public void setNewLocation(Point newLocation) {
		this.newLocation = newLocation;
	}
}
