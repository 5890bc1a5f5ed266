/*
 * Deletes a node symbol from a graph, along with its links to the layout. canExecute refuses when
 * no components are set or when the symbol still holds content symbols. How edge symbols at the
 * node are handled depends on the graph. In a start graph they are deleted with their own
 * sub-commands. In any other graph they stay, but lose the end that pointed at this node. Those
 * edges are recorded so that redo and undo can clear or restore that end. The vlspec deletion of
 * the symbol always comes last.
 */
package designer.command.designer;

import java.util.Vector;

import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.NodeSymbolComponents;

import org.eclipse.gef.commands.Command;

import vlspec.rules.StartGraph;
import vlspec.rules.Symbol;

public class DeleteNodeSymbolCommand extends Command {


	private NodeSymbolComponents nodeSymbolComponents;
	private GraphLayout graphLayout;
	private Symbol symbol;
	
	/**
	 * Edges whose source end was set to null, in any graph other than a start graph. undo points
	 * them back at nodeSymbolComponents.
	 */
	private Vector<EdgeSymbolComponents> outgoingEdges=new Vector<EdgeSymbolComponents>();
	private Vector<EdgeSymbolComponents> incomingEdges=new Vector<EdgeSymbolComponents>();
	/**
	 * Filled only when the graph is a StartGraph. Otherwise it stays empty and the loops in redo
	 * and undo over it do nothing.
	 */
	private Vector<DeleteEdgeSymbolCommand> deleteEdgeSymbols=new Vector<DeleteEdgeSymbolCommand>();
	
	private designer.command.vlspec.DeleteNodeSymbolCommand deleteNodeSymbol=new designer.command.vlspec.DeleteNodeSymbolCommand();
	
	public DeleteNodeSymbolCommand(){
		super("delete symbol");
	}

	public boolean canExecute(){
		
		if (nodeSymbolComponents==null)
			return false;
		
		if (!nodeSymbolComponents.getSymbol().getContentSymbols().isEmpty())
			return false;
		
		
		return true;
	}

	public void execute(){
		// The graph layout and symbol are saved before the links are cleared. Undo needs them
		// back, and the StartGraph test below needs graphLayout.
		graphLayout=nodeSymbolComponents.getGraphLayout();
		symbol=nodeSymbolComponents.getSymbol();
		
		nodeSymbolComponents.setGraphLayout(null);
		nodeSymbolComponents.setSymbol(null);
		
		nodeSymbolComponents.setSymbol(null);
		nodeSymbolComponents.setGraphLayout(null);
		
		// Example: an edge symbol from this node to another. In a start graph it is deleted as a
		// whole. In any other graph it remains, with a null source.
		if (graphLayout.getGraph() instanceof StartGraph){
			// The loop runs over a copy, so that deleting edge symbols does not disturb the live
			// source-edge list.
			for (EdgeSymbolComponents sourceEdge: new Vector<EdgeSymbolComponents>(nodeSymbolComponents.getSourceEdge())){				
				DeleteEdgeSymbolCommand deleteEdgeSymbol=new DeleteEdgeSymbolCommand();
				deleteEdgeSymbol.setEdgeSymbolComponents(sourceEdge);
				deleteEdgeSymbol.execute();
				deleteEdgeSymbols.add(deleteEdgeSymbol);
			}
			for (EdgeSymbolComponents targetEdge: new Vector<EdgeSymbolComponents>(nodeSymbolComponents.getTargetEdge())){
				DeleteEdgeSymbolCommand deleteEdgeSymbol=new DeleteEdgeSymbolCommand();
				deleteEdgeSymbol.setEdgeSymbolComponents(targetEdge);
				deleteEdgeSymbol.execute();
				deleteEdgeSymbols.add(deleteEdgeSymbol);
			}
		}else{
			for (EdgeSymbolComponents sourceEdge: new Vector<EdgeSymbolComponents>(nodeSymbolComponents.getSourceEdge())){			
				outgoingEdges.add(sourceEdge);
				sourceEdge.setSource(null);
			}
			
			for (EdgeSymbolComponents targetEdge: new Vector<EdgeSymbolComponents>(nodeSymbolComponents.getTargetEdge())){
				incomingEdges.add(targetEdge);
				targetEdge.setTarget(null);
			}
		}
		
		deleteNodeSymbol.setSymbol(symbol);
		deleteNodeSymbol.execute();
	}

	public void redo(){
		nodeSymbolComponents.setGraphLayout(null);
		nodeSymbolComponents.setSymbol(null);
		
		for (DeleteEdgeSymbolCommand deleteEdgeSymbol: deleteEdgeSymbols){
			deleteEdgeSymbol.redo();
		}
	
		for (EdgeSymbolComponents sourceEdge: outgoingEdges){			
			sourceEdge.setSource(null);
		}
		
		for (EdgeSymbolComponents targetEdge: incomingEdges){
			targetEdge.setTarget(null);
		}
		deleteNodeSymbol.redo();
	}

	/**
	 * Undo restores the vlspec symbol first, then reattaches the detached edge ends to this
	 * components object. Next it brings back the deleted edge symbols, and only then relinks the
	 * symbol and the graph layout.
	 */
	public void undo(){
		deleteNodeSymbol.undo();
		for (EdgeSymbolComponents sourceEdge: outgoingEdges){
			sourceEdge.setSource(nodeSymbolComponents);
		}
		
		for (EdgeSymbolComponents targetEdge: incomingEdges){
			targetEdge.setTarget(nodeSymbolComponents);
		}
		
		for (DeleteEdgeSymbolCommand deleteEdgeSymbol: deleteEdgeSymbols){
			deleteEdgeSymbol.undo();
		}
		
		nodeSymbolComponents.setSymbol(symbol);
		nodeSymbolComponents.setGraphLayout(graphLayout);
		
	}

	public void setNodeSymbolComponents(NodeSymbolComponents nodeSymbolComponents) {
		this.nodeSymbolComponents = nodeSymbolComponents;
	}

	

}
