/*
 * Adds one named, typed parameter to a rule. The same Parameter object is detached on undo and
 * reattached on redo. The name and the rule must be set before execute, and the type is optional.
 */
package designer.command.designer;

import designer.model.DesignerModelManager;

import org.eclipse.gef.commands.Command;

import vlspec.rules.Parameter;
import vlspec.rules.Rule;
import vlspec.rules.RulesFactory;

public class CreateParameterCommand extends Command {

	private final static String Anchor_Label = "create parameter";
	private Parameter parameter;
	private String name;
	private String type;
	private Rule rule;
	private RulesFactory rFactory = DesignerModelManager.getRulesFactory();

	public CreateParameterCommand() {
		super(Anchor_Label);
	}

	@Override
	public boolean canExecute() {
		// A type is not required, because execute supplies a default when it is null.
		if (rule == null || name == null)
			return false;
		return true;
	}

	@Override
	public void execute() {
		parameter = rFactory.createParameter();
		parameter.setName(name);
		// A null type becomes "java.lang.String"; callers such as the move rule command pass "int"
		// explicitly.
		if (type == null) {
			parameter.setType("java.lang.String");
		} else {
			parameter.setType(type);
		}
		parameter.setRule(rule);
	}

	@Override
	public void redo() {
		// Redo reattaches the parameter created by execute instead of building a new one.
		parameter.setRule(rule);
	}

	@Override
	public void undo() {
		parameter.setRule(null);
	}

	public void setRule(Rule rule) {
		this.rule = rule;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
