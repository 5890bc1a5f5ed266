package designer.command.designer;

import designer.model.DesignerModelManager;

import org.eclipse.gef.commands.Command;

import vlspec.rules.Rule;
import vlspec.rules.RulesFactory;
import vlspec.rules.Variable;

/**
 * Adds a typed variable to a rule.
 */
public class CreateVariableCommand extends Command {

	private final static String Anchor_Label = "create variable";
	private Variable variable;
	private String name;
	private String type;
	private Rule rule;
	private RulesFactory rFactory = DesignerModelManager.getRulesFactory();

	public CreateVariableCommand() {
		super(Anchor_Label);
	}

	@Override
	public boolean canExecute() {
		// As for parameters, only the rule and the name are required.
		if (rule == null || name == null)
			return false;
		return true;
	}

	@Override
	public void execute() {
		variable = rFactory.createVariable();
		variable.setName(name);
		// With no type set, the variable is typed "java.lang.String".
		if (type == null) {
			variable.setType("java.lang.String");
		} else {
			variable.setType(type);
		}
		variable.setRule(rule);
	}

	@Override
	public void redo() {
		// Redo reattaches the same variable object; undo detaches it by clearing its rule.
		variable.setRule(rule);
	}

	@Override
	public void undo() {
		variable.setRule(null);
	}

	public void setRule(Rule rule) {
		this.rule = rule;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
}
