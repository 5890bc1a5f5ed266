package designer.parts.graph;

import model.EdgeSymbolComponents;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

import designer.command.designer.DeleteEdgeSymbolCommand;

/**
 * Deletes an edge symbol from its graph.
 */
public class EdgeSymbolConnectionEditPolicy extends ConnectionEditPolicy {

	/**
	 * Tells the delete action that the host may be deleted.
	 */
	@Override
	public boolean understandsRequest(Request req) {
		return req.getType().equals("candelete") || super.understandsRequest(req);
	}

	@Override
	protected Command getDeleteCommand(GroupRequest request) {
		DeleteEdgeSymbolCommand command = new DeleteEdgeSymbolCommand();
		command.setEdgeSymbolComponents((EdgeSymbolComponents) getHost().getModel());
		return command;
	}
}
