package designer.parts.abstractsyntax;

import designer.command.designer.CreateAttributeTypeCommand;

import model.abstractsyntaxlayout.Attribute;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.FlowLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Adds a new attribute type to the symbol type of a box. Other creations go to the diagram; the
 * attributes keep their order.
 */
public class AttributeCreateEditPolicy extends FlowLayoutEditPolicy {

	public EditPart getTargetEditPart(Request request) {
		if (RequestConstants.REQ_CREATE.equals(request.getType())
				&& !(((CreateRequest) request).getNewObject() instanceof Attribute))
			return null;
		return super.getTargetEditPart(request);
	}

	protected Command getCreateCommand(CreateRequest request) {
		if (!(request.getNewObject() instanceof Attribute))
			return null;
		SymbolTypeNodeEditPart host = (SymbolTypeNodeEditPart) getHost();
		CreateAttributeTypeCommand command = new CreateAttributeTypeCommand();
		command.setLayoutContainer(host.getLayoutContainer());
		command.setNode(host.getNode());
		return command;
	}

	/**
	 * The attributes stand in a column (GEF reads a FlowLayout here, the compartment has a
	 * ToolbarLayout).
	 */
	protected boolean isHorizontal() {
		return false;
	}

	protected Command createAddCommand(EditPart child, EditPart after) {
		return null;
	}

	protected Command createMoveChildCommand(EditPart child, EditPart after) {
		return null;
	}
}
