package designer.parts.abstractsyntax;

import designer.command.designer.DeleteContainmentEdgeCommand;
import designer.command.designer.DeleteEdgeCommand;
import designer.command.designer.DeleteGeneralisationCommand;

import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.EdgeKind;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Deletes an edge: a generalisation or containment with what it means in the alphabet, a link
 * edge only from the diagram.
 */
public class EdgeConnectionEditPolicy extends ConnectionEditPolicy {

	/**
	 * Tells the delete action that the host may be deleted.
	 */
	public boolean understandsRequest(Request req) {
		return req.getType().equals("candelete") || super.understandsRequest(req);
	}

	protected Command getDeleteCommand(GroupRequest request) {
		Edge edge = (Edge) getHost().getModel();
		if (edge.getKind() == EdgeKind.GEN) {
			DeleteGeneralisationCommand command = new DeleteGeneralisationCommand();
			command.setEdge(edge);
			return command;
		}
		if (edge.getKind() == EdgeKind.CONTAIN) {
			DeleteContainmentEdgeCommand command = new DeleteContainmentEdgeCommand();
			command.setEdge(edge);
			return command;
		}
		DeleteEdgeCommand command = new DeleteEdgeCommand();
		command.setEdge(edge);
		return command;
	}
}
