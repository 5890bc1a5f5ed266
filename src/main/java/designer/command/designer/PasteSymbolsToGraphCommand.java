/*
 * Pastes a selection of node and edge symbols into one graph's layout. A first pass over the
 * selection copies each node symbol and records which copy belongs to which original. A second
 * pass copies each edge symbol and attaches it to the copies of its ends. The create commands are
 * kept, so redo replays nodes then edges and undo removes edges then nodes.
 */
package designer.command.designer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.LayoutContainer;
import model.NodeSymbolComponents;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

import vlspec.rules.Graph;

public class PasteSymbolsToGraphCommand extends Command {
		
	private Graph graph;
	
	/**
	 * May hold node symbols, edge symbols and other objects; items of any other type are ignored.
	 */
	private List<?> selection = new ArrayList();
					
	private LayoutContainer layoutContainer;
	
	private GraphLayout graphLayout;
	
	private Vector<CreateNodeSymbolCommand> createNodeSymbols = new Vector<CreateNodeSymbolCommand>();
	
	private Vector<CreateEdgeSymbolCommand> createEdgeSymbols = new Vector<CreateEdgeSymbolCommand>();
	
	/**
	 * Original node symbol to its pasted copy, filled only by the first pass.
	 */
	private HashMap<NodeSymbolComponents, NodeSymbolComponents> source2targetMap = new HashMap<NodeSymbolComponents, NodeSymbolComponents>();
	
	public boolean canExecute() {
		return true;
	}
		
	public void execute() {
		// Set GraphLayout.
		graphLayout = layoutContainer.getGraphLayout(graph);
						
		// Copy all selected node symbols into the graph
		for (Object it : selection) {
			// Nodes are all handled before any edge, so an edge finds both its ends in the map
			// whatever their order in the selection.
			if (it instanceof NodeSymbolComponents) {
				NodeSymbolComponents nsc = (NodeSymbolComponents) it;
				CreateNodeSymbolCommand c = new CreateNodeSymbolCommand();
				c.setGraphLayout(graphLayout);
				c.setSymbolType(nsc.getSymbol().getSymbolType());
				// Only the location is copied; width and height are passed as -1.
				Rectangle rect = new Rectangle(
						nsc.getLocation().getX(),
						nsc.getLocation().getY(),
						-1,
						-1);
				c.setRectangle(rect);
				c.execute();
				this.createNodeSymbols.add(c);
				source2targetMap.put(nsc, c.getNodeSymbolComponents());
			}
		}

		// Edge locations are taken from the original edge unchanged, so the pasted edge keeps its
		// old end points.
		for (Object it : selection) {
			if (it instanceof EdgeSymbolComponents) {
				EdgeSymbolComponents esc = (EdgeSymbolComponents) it;			
				NodeSymbolComponents sourceNsc = esc.getSource();
				NodeSymbolComponents targetNsc = esc.getTarget();
				org.eclipse.draw2d.geometry.Point sourceLoc = new org.eclipse.draw2d.geometry.Point(esc.getSourceLoc().getX(), esc.getSourceLoc().getY());
				org.eclipse.draw2d.geometry.Point targetLoc = new org.eclipse.draw2d.geometry.Point(esc.getTargetLoc().getX(), esc.getTargetLoc().getY());

				CreateEdgeSymbolCommand c = new CreateEdgeSymbolCommand();
				c.setGraphLayout(graphLayout);
				c.setSymbolType(esc.getSymbol().getSymbolType());
				// Edges are attached to the copies made in the first pass; an end that was not
				// pasted gives null here.
				c.setBeginNodeSymbolComponents(source2targetMap.get(sourceNsc));
				c.setEndNodeSymbolComponents(source2targetMap.get(targetNsc));
				c.setStartLocation(sourceLoc);
				c.setEndLocation(targetLoc);
				c.execute();
				this.createEdgeSymbols.add(c);
			}
		}
	}
	
	public void redo() {		
		for (CreateNodeSymbolCommand createNodeSymbol : createNodeSymbols) {
			createNodeSymbol.redo();
		}
		
		for (CreateEdgeSymbolCommand createEdgeSymbol : createEdgeSymbols) {
			createEdgeSymbol.redo();
		}
	}
	
	/**
	 * Edges go first so no edge is left attached to a removed node.
	 */
	public void undo() {
		for (CreateEdgeSymbolCommand createEdgeSymbol : createEdgeSymbols) {
			createEdgeSymbol.undo();
		}

		for (CreateNodeSymbolCommand createNodeSymbol : createNodeSymbols) {
			createNodeSymbol.undo();
		}
	}

	public LayoutContainer getLayoutContainer() {
		return layoutContainer;
	}

	public void setLayoutContainer(LayoutContainer layoutContainer) {
		this.layoutContainer = layoutContainer;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so changes to it before execute are seen.
	 */
	public void setSelection(List<Object> selection) {
		this.selection = selection;
	}

	public Graph getGraph() {
		return graph;
	}

	public void setGraph(Graph graph) {
		this.graph = graph;
	}	
}
