package designer.parts.policies;

import designer.command.vlspec.ChangeModelElementNameCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

import vlspec.ModelElement;

/**
 * Renames the host's model element after a direct edit in the tree. The new name is read from
 * the request's direct edit feature, where TreeEditingManager stores the edited text; it is null
 * when the validator refused the text, and then the command cannot run.
 */
public class RenameEditPolicy extends DirectEditPolicy {

	@Override
	protected Command getDirectEditCommand(DirectEditRequest request) {
		ChangeModelElementNameCommand command = new ChangeModelElementNameCommand();
		command.setElement((ModelElement) getHost().getModel());
		command.setName((String) request.getDirectEditFeature());
		return command;
	}

	/**
	 * The tree shows the edited value in its own cell editor, so there is nothing to show here.
	 */
	@Override
	protected void showCurrentEditValue(DirectEditRequest request) {
	}
}
