/*
 * Undoable command that detaches a symbol from its parameter and drops the parameter from the
 * enclosing rule when no other symbol would remain. execute caches the rule and parameter, which
 * undo and redo reuse, so it must run first.
 */
package designer.command;

import org.eclipse.gef.commands.Command;

import vlspec.rules.Parameter;
import vlspec.rules.Rule;
import vlspec.rules.Symbol;

public class UnParameterizedSymbolCommand extends Command {

	private Rule rule;
	private Parameter parameter = null;
	private Symbol symbol;

	public UnParameterizedSymbolCommand(String label) {
		super(label);
	}

	@Override
	public boolean canExecute() {
		if (symbol == null) {	
			return false;
		}
		return true;
	}

	@Override
	public void execute() {
		rule = (Rule) symbol.getGraph().eContainer();
		parameter = symbol.getParameter();

		// This check runs before the symbol is detached; a size of one removes the parameter from
		// the rule.
		if(parameter.getSymbol().size()==1){
			rule.getParameter().remove(parameter);
		}
		symbol.setParameter(null);

	}

	@Override
	public void redo() {
		if(parameter.getSymbol().size()== 1){
			rule.getParameter().remove(parameter);
		}
		symbol.setParameter(null);
	}

	@Override
	public void undo() {
		symbol.setParameter(parameter);
		// Guards against adding the parameter twice when other symbols kept it in the rule.
		if (!rule.getParameter().contains(parameter)) {
			rule.getParameter().add(parameter);
		}

	}

	public void setSymbol(Symbol symbol) {
		this.symbol = symbol;
	}

	public Symbol getSymbol() {
		return this.symbol;
	}
}
