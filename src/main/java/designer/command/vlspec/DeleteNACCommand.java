/*
 * Deletes a negative application condition as one undoable command. execute saves its rule and
 * deletes each of its symbols through a node or edge symbol deletion, chosen by the symbol type's
 * role. It then detaches the NAC from the rule. Symbols with any other role stay in the NAC.
 */
package designer.command.vlspec;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolRole;
import vlspec.rules.NAC;
import vlspec.rules.Rule;
import vlspec.rules.Symbol;

public class DeleteNACCommand extends Command {

	private NAC nac;
	private Rule rule;
	/**
	 * Node and edge deletions sit in separate lists, so undo and redo replay them grouped by kind
	 * rather than in execute's order.
	 */
	private Vector<DeleteNodeSymbolCommand> deleteNodeSymbols = new Vector<DeleteNodeSymbolCommand>();
	private Vector<DeleteEdgeSymbolCommand> deleteEdgeSymbols = new Vector<DeleteEdgeSymbolCommand>();

	public DeleteNACCommand() {
		super("delete nac");
	}

	@Override
	public boolean canExecute() {
		if(nac == null){
			return false;
		}
		return true;
	}

	@Override 
	public void execute() {

		rule = nac.getRule();
		
		// Loops over a copy because nested deletions detach symbols and may shrink the live list.
		for(Symbol symbol : new Vector<Symbol>(nac.getSymbol()) ){			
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

		nac.setRule(null);
		
	}
	
	@Override
	public void redo() {
		
		for(DeleteNodeSymbolCommand deleteNodeSymbol : deleteNodeSymbols ){			
			deleteNodeSymbol.redo();
		}

		for(DeleteEdgeSymbolCommand deleteEdgeSymbol : deleteEdgeSymbols ){			
			deleteEdgeSymbol.redo();
		}

		nac.setRule(null);
		
	}

	@Override
	public void undo() {
		
		// Undo reattaches the NAC to its rule first, then restores edge symbols and then node
		// symbols, the reverse of redo's order.
		nac.setRule(rule);
		
		for(DeleteEdgeSymbolCommand deleteEdgeSymbol : deleteEdgeSymbols ){			
			deleteEdgeSymbol.undo();
		}
		
		for(DeleteNodeSymbolCommand deleteNodeSymbol : deleteNodeSymbols ){			
			deleteNodeSymbol.undo();
		}
		
	}
	

	public NAC getNac() {
		return nac;
	}

	public void setNac(NAC nac) {
		this.nac = nac;
	}

}
