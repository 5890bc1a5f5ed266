/*
 * Empties a graph as one undoable command. execute deletes each of its symbols through a nested
 * DeleteNodeSymbolCommand or DeleteEdgeSymbolCommand, chosen by the symbol type's role, and keeps
 * those commands for redo and undo. Symbols whose role is neither node nor edge are left in place,
 * and the graph object itself stays.
 */
package designer.command.vlspec;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolRole;
import vlspec.rules.Graph;
import vlspec.rules.Symbol;

public class DeleteGraphCommand extends Command {
	
	private Graph graph;
	private Vector<DeleteNodeSymbolCommand> deleteNodeSymbols = new Vector<DeleteNodeSymbolCommand>();
	private Vector<DeleteEdgeSymbolCommand> deleteEdgeSymbols = new Vector<DeleteEdgeSymbolCommand>();

	public DeleteGraphCommand() {
		super("delete graph");
	}

	@Override
	public boolean canExecute() {
		if(graph == null){
			return false;
		}
		return true;
	}

	@Override 
	public void execute() {

		// Iterates a copy because each nested deletion detaches its symbol from the graph and may
		// shrink the live list.
		for(Symbol symbol : new Vector<Symbol>(graph.getSymbol()) ){			
			if( symbol.getSymbolType().getRole() == SymbolRole.NODE ){
				DeleteNodeSymbolCommand deleteNodeSymbol = new DeleteNodeSymbolCommand();
				deleteNodeSymbol.setSymbol(symbol);
				deleteNodeSymbol.execute();
				deleteNodeSymbols.add(deleteNodeSymbol);
			} else if( symbol.getSymbolType().getRole() == SymbolRole.EDGE ){
				DeleteEdgeSymbolCommand deleteEdgeSymbol = new DeleteEdgeSymbolCommand();
				deleteEdgeSymbol.setSymbol(symbol);
				deleteEdgeSymbol.execute();
				deleteEdgeSymbols.add(deleteEdgeSymbol);
			}
		}
	
	}
	
	@Override
	public void redo() {

		for(DeleteNodeSymbolCommand deleteNodeSymbol : deleteNodeSymbols ){			
			deleteNodeSymbol.redo();
		}

		for(DeleteEdgeSymbolCommand deleteEdgeSymbol : deleteEdgeSymbols ){			
			deleteEdgeSymbol.redo();
		}

	}

	@Override
	public void undo() {
		
		// Undo restores edge symbols before node symbols, while redo deletes node symbols first.
		for(DeleteEdgeSymbolCommand deleteEdgeSymbol : deleteEdgeSymbols ){			
			deleteEdgeSymbol.undo();
		}
		
		for(DeleteNodeSymbolCommand deleteNodeSymbol : deleteNodeSymbols ){			
			deleteNodeSymbol.undo();
		}
		
	}
	

    public Graph getGraph() {
        return graph;
    }

    public void setGraph(Graph graph) {
        this.graph = graph;
    }

}
