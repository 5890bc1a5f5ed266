/*
 * A stand-in for the rule view plug-in, which cannot be had here: only what the designer's code
 * calls or needs to run.
 */
package grammar.editor;

import designer.IVariableSettingPage;
import designer.ProjectEditorPart;
import designer.command.designer.CreateVariableCommand;
import designer.parts.rule.VariableTreeEditPart;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Composite;

import vlspec.rules.Rule;

/**
 * The rule view's variable page: the rule's variables, moved to the parameters by the editor's
 * "moving variable to parameter" action.
 */
public class VariablePage extends RuleSettingPage implements IVariableSettingPage {

	public VariablePage(Composite parent, ProjectEditorPart editor, Rule rule, EditDomain domain) {
		super(parent, "Variables", editor, rule, domain, true, VariableTreeEditPart.MOVE_TO_PARAMETER);
	}

	protected Command createCommand(String name, String type) {
		CreateVariableCommand command = new CreateVariableCommand();
		command.setRule(rule);
		command.setName(name);
		command.setType(type);
		return command;
	}
}
