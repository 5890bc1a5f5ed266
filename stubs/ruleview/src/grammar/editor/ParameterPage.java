/*
 * A stand-in for the rule view plug-in, which cannot be had here: only what the designer's code
 * calls or needs to run.
 */
package grammar.editor;

import designer.IParameterSettingPage;
import designer.ProjectEditorPart;
import designer.command.designer.CreateParameterCommand;
import designer.parts.rule.ParameterTreeEditPart;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Composite;

import vlspec.rules.Rule;

/**
 * The rule view's parameter page: the rule's value parameters, moved to the variables by the
 * editor's "moving parameter to variable" action.
 */
public class ParameterPage extends RuleSettingPage implements IParameterSettingPage {

	public ParameterPage(Composite parent, ProjectEditorPart editor, Rule rule, EditDomain domain) {
		super(parent, "Parameters", editor, rule, domain, false, ParameterTreeEditPart.MOVE_TO_VARIABLE);
	}

	protected Command createCommand(String name, String type) {
		CreateParameterCommand command = new CreateParameterCommand();
		command.setRule(rule);
		command.setName(name);
		command.setType(type);
		return command;
	}
}
