/*
 * Removes a variable from the rule that owns it and adds it back on undo. execute must run first
 * because it records the rule.
 */
package designer.command.delete.stable;

import org.eclipse.gef.commands.Command;

import vlspec.rules.Rule;
import vlspec.rules.Variable;

public class DeleteVariableCommand extends Command {
	private static final String Anchor_Label = "delete variable";
	private Variable variable;
	private Rule rule;

	public DeleteVariableCommand() {
		super(Anchor_Label);
	}

	@Override
	public boolean canExecute() {
		if (variable != null) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		// Captured before removal, so redo and undo reach the rule directly.
		rule = variable.getRule();
		rule.getVariable().remove(variable);
	}

	@Override
	public void redo() {
		rule.getVariable().remove(variable);
	}

	@Override
	public void undo() {
		rule.getVariable().add(variable);
	}

	public void setVariable(Variable variable) {
		this.variable = variable;
	}

}
