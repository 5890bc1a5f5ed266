package designer.parts.policies;

import designer.command.designer.DeleteNACCommand;
import designer.parts.AbstractProjectTreeEditPart;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

import vlspec.rules.NAC;

/**
 * Deletes a NAC selected in the tree, with its layout.
 */
public class NACComponentEditPolicy extends ComponentEditPolicy {

	/**
	 * Tells the delete action that the host may be deleted.
	 */
	@Override
	public boolean understandsRequest(Request req) {
		return req.getType().equals("candelete") || super.understandsRequest(req);
	}

	@Override
	protected Command createDeleteCommand(GroupRequest request) {
		DeleteNACCommand command = new DeleteNACCommand();
		command.setNac((NAC) getHost().getModel());
		command.setLayoutContainer(((AbstractProjectTreeEditPart) getHost()).getLayoutContainer());
		return command;
	}
}
