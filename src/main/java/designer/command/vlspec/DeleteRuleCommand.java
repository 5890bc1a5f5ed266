/*
 * Deletes a rule as an undoable command. The left-hand graph, the right-hand graph and each NAC
 * graph are removed by separate DeleteGraphCommand instances kept in deleteGraphs, and then the
 * rule is detached from its rule set. setRule must be called first, and canExecute refuses a null
 * rule. execute records the rule set so that undo can restore it after undoing the graph
 * deletions.
 */
package designer.command.vlspec;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.rules.NAC;
import vlspec.rules.Rule;
import vlspec.rules.RuleSet;

public class DeleteRuleCommand extends Command {

	private Rule rule;

	private RuleSet ruleSet;

	private Vector<DeleteGraphCommand> deleteGraphs =
			new Vector<DeleteGraphCommand>();

	public DeleteRuleCommand() {
		super("delete rule");
	}

	@Override
	public boolean canExecute() {
		if (this.rule == null)
			return false;

		return true;
	}

	@Override
	public void execute() {
		ruleSet = rule.getRuleSet();

		DeleteGraphCommand deleteLHS = new DeleteGraphCommand();
		deleteLHS.setGraph(rule.getLhs());
		deleteLHS.execute();

		DeleteGraphCommand deleteRHS = new DeleteGraphCommand();
		deleteRHS.setGraph(rule.getRhs());
		deleteRHS.execute();

		// Stored in the order LHS, RHS, then NACs, which is the order redo and undo replay them.
		deleteGraphs.add(deleteLHS);
		deleteGraphs.add(deleteRHS);

		for (NAC nac : rule.getNac()) {
			DeleteGraphCommand deleteNAC = new DeleteGraphCommand();
			deleteNAC.setGraph(nac);
			deleteNAC.execute();
			deleteGraphs.add(deleteNAC);
		}

		// The rule is detached only after its graphs have been deleted.
		rule.setRuleSet(null);
	}

	@Override
	public void redo() {
		for (DeleteGraphCommand deleteGraph : deleteGraphs)
			deleteGraph.redo();
		rule.setRuleSet(null);
	}

	@Override
	public void undo() {
		for (DeleteGraphCommand deleteGraph : deleteGraphs)
			deleteGraph.undo();
		rule.setRuleSet(ruleSet);
	}

	public void setRule(Rule rule) {
		this.rule = rule;
	}
}
