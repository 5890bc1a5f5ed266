/*
 * Turns a rule symbol into a parameter, or turns it back, while keeping input parameter indices in
 * the symbol's graph free of gaps. execute decides the direction once, from whether the symbol
 * already has a parameter, and stores it in createParameter; redo and undo branch on that flag.
 * Creating attaches a new Parameter to the rule containing the graph and gives the symbol the next
 * free index. Removing clears the parameter, sets the index to -1 and shifts every higher index
 * down by one.
 */
package designer.command.vlspec;

import designer.model.DesignerModelManager;

import org.eclipse.gef.commands.Command;

import vlspec.rules.Parameter;
import vlspec.rules.Rule;
import vlspec.rules.Symbol;

public class ToggleSymbolParameterCommand extends Command {

	private Rule rule;

	private Parameter parameter;

	private Symbol symbol;

	private boolean createParameter;

	private int inputParamIdx;

	public ToggleSymbolParameterCommand(String label) {
		super(label);
	}

	@Override
	public boolean canExecute() {
		if (symbol == null)
			return false;
		return true;
	}

	@Override
	public void execute() {
		// The old index is needed only for removal; the create branch overwrites it.
		inputParamIdx = symbol.getInputParamIdx();
		if (symbol.getParameter() == null)
			createParameter = true;
		else
			createParameter = false;

		// The symbol's graph must be contained directly in a Rule, or this cast fails.
		rule = (Rule) symbol.getGraph().eContainer();
		if (createParameter) {
			parameter = DesignerModelManager.getRulesFactory().createParameter();

			symbol.setParameter(parameter);
			parameter.setRule(rule);

			// new parameter gets the next free index in the graph
			inputParamIdx = 1;
			// For example, symbols with indices -1, 1 and 3 yield 4, which is one above the
			// highest index, not the gap at 2. With no index of at least 1, the result stays 1.
			for (Symbol s : symbol.getGraph().getSymbol())
				if (s.getInputParamIdx() >= inputParamIdx)
					inputParamIdx = s.getInputParamIdx() + 1;
			symbol.setInputParamIdx(inputParamIdx);
		} else {
			parameter = symbol.getParameter();

			symbol.setParameter(null);
			parameter.setRule(null);

			// The symbol is set to -1 first, so the shift below skips it. For example, removing
			// index 2 from 1, 2, 3 leaves 1, 2.
			symbol.setInputParamIdx(-1);
			for (Symbol s : symbol.getGraph().getSymbol())
				if (s.getInputParamIdx() > inputParamIdx)
					s.setInputParamIdx(s.getInputParamIdx() - 1);
		}
	}

	@Override
	public void redo() {
		if (!createParameter) {
			symbol.setParameter(null);
			parameter.setRule(null);

			symbol.setInputParamIdx(-1);
			for (Symbol s : symbol.getGraph().getSymbol())
				if (s.getInputParamIdx() > inputParamIdx)
					s.setInputParamIdx(s.getInputParamIdx() - 1);

		} else {
			symbol.setParameter(parameter);
			parameter.setRule(rule);
			// No other indices are shifted here, because the stored index was above every other
			// index when execute computed it.
			symbol.setInputParamIdx(inputParamIdx);
		}
	}

	@Override
	public void undo() {
		if (!createParameter) {
			symbol.setParameter(parameter);
			parameter.setRule(rule);

			// This reopens the gap. For example, 1, 2 becomes 1, 3, and the symbol, which is still
			// at -1 and so is not shifted, takes 2 back.
			for (Symbol s : symbol.getGraph().getSymbol())
				if (s.getInputParamIdx() >= inputParamIdx)
					s.setInputParamIdx(s.getInputParamIdx() + 1);
			symbol.setInputParamIdx(inputParamIdx);
		} else {
			symbol.setParameter(null);
			parameter.setRule(null);
			symbol.setInputParamIdx(-1);
		}
	}

	public void setSymbol(Symbol symbol) {
		this.symbol = symbol;
	}

	public Symbol getSymbol() {
		return symbol;
	}
}
