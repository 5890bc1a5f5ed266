package designer.parts.policies;

import designer.command.designer.DeleteAttributeTypeCommand;
import designer.parts.AbstractProjectTreeEditPart;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

import vlspec.abstractsyntax.AttributeType;

/**
 * Deletes an attribute type selected in the tree, with its attributes in the rules.
 */
public class AttributeTypeComponentEditPolicy extends ComponentEditPolicy {

	/**
	 * Tells the delete action that the host may be deleted.
	 */
	@Override
	public boolean understandsRequest(Request req) {
		return req.getType().equals("candelete") || super.understandsRequest(req);
	}

	@Override
	protected Command createDeleteCommand(GroupRequest request) {
		DeleteAttributeTypeCommand command = new DeleteAttributeTypeCommand();
		command.setAttributeType((AttributeType) getHost().getModel());
		command.setLayoutContainer(((AbstractProjectTreeEditPart) getHost()).getLayoutContainer());
		return command;
	}
}
