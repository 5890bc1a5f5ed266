package designer.parts.policies;

import designer.command.designer.DeleteEdgeSymbolTypeCommand;
import designer.command.designer.DeleteNodeSymbolTypeCommand;
import designer.parts.AbstractProjectTreeEditPart;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Node;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;

/**
 * Deletes a symbol type selected in the tree, with everything that depends on it, through the
 * abstract-syntax node that shows the type.
 */
public class SymbolTypeComponentEditPolicy extends ComponentEditPolicy {

	/**
	 * Tells the delete action that the host may be deleted.
	 */
	@Override
	public boolean understandsRequest(Request req) {
		return req.getType().equals("candelete") || super.understandsRequest(req);
	}

	@Override
	protected Command createDeleteCommand(GroupRequest request) {
		SymbolType symbolType = (SymbolType) getHost().getModel();
		LayoutContainer lc = ((AbstractProjectTreeEditPart) getHost()).getLayoutContainer();
		Node node = lc.getAbstractSyntaxContainer().getNode(symbolType);
		// Both commands need the node; their canExecute does not check it.
		if (node == null)
			return null;
		if (symbolType.getRole() == SymbolRole.NODE) {
			DeleteNodeSymbolTypeCommand command = new DeleteNodeSymbolTypeCommand();
			command.setNode(node);
			command.setLayoutContainer(lc);
			return command;
		}
		DeleteEdgeSymbolTypeCommand command = new DeleteEdgeSymbolTypeCommand();
		command.setNode(node);
		command.setLayoutContainer(lc);
		return command;
	}
}
