/*
 * Detaches the source end of an edge symbol from its node and leaves it at a free point. execute
 * records the edge symbol, its old source node, the rule graph and the link joining them, and redo
 * and undo reuse those fields. On the layout side the edge leaves the node's source edges and gets
 * the new location. On the rule side the link between the old source symbol and the edge is
 * removed.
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

public class ReconnectSourceEdgeSymbolNtoTCommand extends Command {
	private static final String connection_Label = "move source";
	private GraphLayout graphLayout;
	private NodeSymbolComponents oldBeginNodeSymbolComponents;
	private EdgeSymbolComponents edgeSymbolComponents;
	private Graph graph;
	private Rule rule;
	private Symbol oldBeginSymbol;
	private Symbol edge;
	private Link endLink;
	private LinkType endLinkType;

	private Point newLocation;
	private LayoutFactory vlLayoutFactory = DesignerModelManager.getVLSpecLayoutFactory();

	public ReconnectSourceEdgeSymbolNtoTCommand() {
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
		oldBeginNodeSymbolComponents = edgeSymbolComponents.getSource();
		oldBeginSymbol = oldBeginNodeSymbolComponents.getSymbol();

		graph = edgeSymbolComponents.getGraphLayout().getGraph();
		// The graph's EMF container is cast to Rule, so the graph must sit directly inside a rule.
		rule = (Rule) graph.eContainer();

		// Only the first end link is taken, and it is treated as the link from the old source
		// symbol to the edge.
		endLink = edge.getEndLink().get(0);
		endLinkType = endLink.getLinkType();

		oldBeginNodeSymbolComponents.getSourceEdge().remove(edgeSymbolComponents);
		// set new Location
		vlspec.layout.Point loc = vlLayoutFactory.createPoint();
		loc.setX(newLocation.x);
		loc.setY(newLocation.y);

		edgeSymbolComponents.setSourceLoc(loc);

		GraphLayout gl = edgeSymbolComponents.getGraphLayout();
		// Removing and re-adding moves the edge to the end of the layout's edge list.
		gl.getEdgeSymbolComponents().remove(edgeSymbolComponents);
		gl.getEdgeSymbolComponents().add(edgeSymbolComponents);

		removeLink(endLinkType, endLink, rule, graph, oldBeginSymbol, edge);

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
		oldBeginNodeSymbolComponents.getSourceEdge().remove(edgeSymbolComponents);
		GraphLayout gl = edgeSymbolComponents.getGraphLayout();
		gl.getEdgeSymbolComponents().remove(edgeSymbolComponents);
		gl.getEdgeSymbolComponents().add(edgeSymbolComponents);

		removeLink(endLinkType, endLink, rule, graph, oldBeginSymbol, edge);
	}

	/**
	 * Clears the link from each of the four lists shown holding it: its type, the begin symbol,
	 * the end symbol and the graph.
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
		// source node. The source location set by execute is left as it is.
		addLink(endLinkType, endLink, rule, graph, oldBeginSymbol, edge);
		oldBeginNodeSymbolComponents.getSourceEdge().add(edgeSymbolComponents);
	}

	public GraphLayout getGraphLayout() {
		return graphLayout;
	}

	public void setEdgeSymbolComponents(EdgeSymbolComponents edgeSymbolComponents) {
		this.edgeSymbolComponents = edgeSymbolComponents;
	}

	public void setNewLocation(Point newLocation) {
		this.newLocation = newLocation;
	}

}
