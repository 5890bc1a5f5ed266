package designer.parts.abstractsyntax;

import designer.command.designer.DeleteEdgeSymbolTypeCommand;
import designer.command.designer.DeleteNodeSymbolTypeCommand;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Deletes the symbol type of a box, with everything that depends on it.
 */
public class NodeComponentEditPolicy extends ComponentEditPolicy {

	/**
	 * Tells the delete action that the host may be deleted.
	 */
	public boolean understandsRequest(Request req) {
		return req.getType().equals("candelete") || super.understandsRequest(req);
	}

	protected Command createDeleteCommand(GroupRequest request) {
		SymbolTypeNodeEditPart host = (SymbolTypeNodeEditPart) getHost();
		if (host.isEdgeSymbolType()) {
			DeleteEdgeSymbolTypeCommand command = new DeleteEdgeSymbolTypeCommand();
			command.setNode(host.getNode());
			command.setLayoutContainer(host.getLayoutContainer());
			return command;
		}
		DeleteNodeSymbolTypeCommand command = new DeleteNodeSymbolTypeCommand();
		command.setNode(host.getNode());
		command.setLayoutContainer(host.getLayoutContainer());
		return command;
	}
}
