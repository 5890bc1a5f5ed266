package designer.parts.graph;

import model.NodeSymbolComponents;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

import designer.command.designer.DeleteNodeSymbolCommand;

/**
 * Deletes a node symbol from its graph (refused while it has content symbols).
 */
public class NodeSymbolComponentEditPolicy extends ComponentEditPolicy {

	/**
	 * Tells the delete action that the host may be deleted.
	 */
	@Override
	public boolean understandsRequest(Request req) {
		return req.getType().equals("candelete") || super.understandsRequest(req);
	}

	@Override
	protected Command createDeleteCommand(GroupRequest request) {
		DeleteNodeSymbolCommand command = new DeleteNodeSymbolCommand();
		command.setNodeSymbolComponents((NodeSymbolComponents) getHost().getModel());
		return command;
	}
}
