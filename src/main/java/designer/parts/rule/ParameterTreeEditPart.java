package designer.parts.rule;

import designer.command.delete.stable.DeleteParameterCommand;
import designer.command.designer.CreateVariableCommand;
import designer.parts.AbstractProjectTreeEditPart;

import model.LayoutContainer;

import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

import vlspec.rules.Parameter;

/**
 * A value parameter on a rule's parameter page. It is deleted from here and answers
 * {@link #MOVE_TO_VARIABLE} with a command that replaces it by a variable of the same name and
 * type. A parameter of a symbol answers neither.
 */
public class ParameterTreeEditPart extends AbstractProjectTreeEditPart {

	/** The request type, and id of the editor's MoveVPAction, that moves a parameter to the variables. */
	public static final String MOVE_TO_VARIABLE = "moving parameter to variable";

	public ParameterTreeEditPart(Object model, LayoutContainer layoutContainer) {
		super(model, layoutContainer);
	}

	public Parameter getParameter() {
		return (Parameter) getModel();
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
			protected Command createDeleteCommand(GroupRequest request) {
				return deleteCommand();
			}
		});
	}

	/** The command removing the parameter from its rule. */
	private Command deleteCommand() {
		DeleteParameterCommand command = new DeleteParameterCommand();
		command.setParameter(getParameter());
		return command;
	}

	protected String getText() {
		return getParameter().getName() + " : " + getParameter().getType();
	}

	/**
	 * A symbol's parameter is neither deleted nor moved here: its symbol would keep pointing at it.
	 */
	public boolean understandsRequest(Request req) {
		if ("candelete".equals(req.getType()) || MOVE_TO_VARIABLE.equals(req.getType()))
			return getParameter().getSymbol().isEmpty();
		return super.understandsRequest(req);
	}

	/**
	 * Answers MOVE_TO_VARIABLE with the parameter's removal and a new variable of its name and type.
	 */
	public Command getCommand(Request req) {
		if (!MOVE_TO_VARIABLE.equals(req.getType()) || !getParameter().getSymbol().isEmpty())
			return super.getCommand(req);
		CompoundCommand command = new CompoundCommand(MOVE_TO_VARIABLE);
		CreateVariableCommand create = new CreateVariableCommand();
		create.setRule(getParameter().getRule());
		create.setName(getParameter().getName());
		create.setType(getParameter().getType());
		command.add(create);
		command.add(deleteCommand());
		return command;
	}
}
