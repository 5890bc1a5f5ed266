/*
 * Deletes an edge symbol from a graph: the layout components are detached from their graph layout
 * and from their source and target node components, and the nested vlspec command removes the
 * symbol itself. Execute records the graph layout, symbol and both end nodes so undo can rebuild
 * the links. Undo first reverses the nested deletion and then reconnects the layout, mirroring
 * execute.
 */
package designer.command.designer;

import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.NodeSymbolComponents;

import org.eclipse.gef.commands.Command;

import vlspec.rules.Symbol;

/* ---------------------------------------------------------------------
 * This command deletes an edge symbol from a graph. The command
 * is stored as layout command, so that the layout information is 
 * restored too. 
 * ---------------------------------------------------------------------
 */
public class DeleteEdgeSymbolCommand extends Command  {
	
	/**
	 * Stored nodes and edges.
	 */
	private EdgeSymbolComponents edgeSymbolComponents;
	private NodeSymbolComponents sourceNode;
	private NodeSymbolComponents targetNode;
	private GraphLayout graphLayout;
	/**
	 * Symbol read from the components during execute and handed to the nested command.
	 */
	private Symbol symbol;

	/**
	 * Delete symbol command.
	 */
	private designer.command.vlspec.DeleteEdgeSymbolCommand deleteEdgeSymbol =
			new designer.command.vlspec.DeleteEdgeSymbolCommand();

	/**
	 * Constructor.
	 */
	public DeleteEdgeSymbolCommand() {
		super("delete symbol");
	}

	@Override
	public boolean canExecute() {
		if (edgeSymbolComponents == null) return false;
		return true;
	}

	@Override
	public void execute() {
		graphLayout = edgeSymbolComponents.getGraphLayout();
		symbol = edgeSymbolComponents.getSymbol();
		sourceNode = edgeSymbolComponents.getSource();
		targetNode = edgeSymbolComponents.getTarget();
		// The layout links are cleared before the symbol is deleted; redo keeps the same order.
		edgeSymbolComponents.setGraphLayout(null);
		edgeSymbolComponents.setSource(null);
		edgeSymbolComponents.setTarget(null);
		
		deleteEdgeSymbol.setSymbol(symbol);
	    deleteEdgeSymbol.execute();
	}

	@Override
	public void redo() {
		edgeSymbolComponents.setGraphLayout(null);
		edgeSymbolComponents.setSource(null);
		edgeSymbolComponents.setTarget(null);
	    deleteEdgeSymbol.redo();
	}
	
	@Override
	public void undo() {
	    deleteEdgeSymbol.undo();
		edgeSymbolComponents.setSource(sourceNode);
		edgeSymbolComponents.setTarget(targetNode);
		// The graph layout link is restored last, after both end nodes are set again.
		edgeSymbolComponents.setGraphLayout(graphLayout);
	}

	public EdgeSymbolComponents getEdgeSymbolComponents() {
		return edgeSymbolComponents;
	}

	public void setEdgeSymbolComponents(EdgeSymbolComponents edgeSymbolComponents) {
		this.edgeSymbolComponents = edgeSymbolComponents;
	}

}
