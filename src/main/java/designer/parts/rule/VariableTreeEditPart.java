package designer.parts.rule;

import designer.command.delete.stable.DeleteVariableCommand;
import designer.command.designer.CreateParameterCommand;
import designer.parts.AbstractProjectTreeEditPart;

import model.LayoutContainer;

import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

import vlspec.rules.Variable;

/**
 * A variable on a rule's variable page. It is deleted from here and answers
 * {@link #MOVE_TO_PARAMETER} with a command that replaces it by a value parameter of the same name
 * and type.
 */
public class VariableTreeEditPart extends AbstractProjectTreeEditPart {

	/** The request type, and id of the editor's MoveVPAction, that moves a variable to the parameters. */
	public static final String MOVE_TO_PARAMETER = "moving variable to parameter";

	public VariableTreeEditPart(Object model, LayoutContainer layoutContainer) {
		super(model, layoutContainer);
	}

	public Variable getVariable() {
		return (Variable) getModel();
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
			protected Command createDeleteCommand(GroupRequest request) {
				return deleteCommand();
			}
		});
	}

	/** The command removing the variable from its rule. */
	private Command deleteCommand() {
		DeleteVariableCommand command = new DeleteVariableCommand();
		command.setVariable(getVariable());
		return command;
	}

	protected String getText() {
		return getVariable().getName() + " : " + getVariable().getType();
	}

	public boolean understandsRequest(Request req) {
		if ("candelete".equals(req.getType()) || MOVE_TO_PARAMETER.equals(req.getType()))
			return true;
		return super.understandsRequest(req);
	}

	/**
	 * Answers MOVE_TO_PARAMETER with the variable's removal and a new parameter of its name and type.
	 */
	public Command getCommand(Request req) {
		if (!MOVE_TO_PARAMETER.equals(req.getType()))
			return super.getCommand(req);
		CompoundCommand command = new CompoundCommand(MOVE_TO_PARAMETER);
		CreateParameterCommand create = new CreateParameterCommand();
		create.setRule(getVariable().getRule());
		create.setName(getVariable().getName());
		create.setType(getVariable().getType());
		command.add(create);
		command.add(deleteCommand());
		return command;
	}
}
