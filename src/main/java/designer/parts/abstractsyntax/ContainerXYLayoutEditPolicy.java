/*
 * Turns requests in the abstract-syntax diagram into commands. Creating a Node yields a command
 * that places a new node symbol type in the host's layout container at the requested bounds.
 * Moving or resizing a box yields a command that stores the new rectangle on that box's node. Any
 * other new object or child gets null, which refuses the request.
 */
package designer.parts.abstractsyntax;

import designer.command.designer.CreateNodeSymbolTypeCommand;
import designer.command.designer.SetConstraintForSymbol;

import model.abstractsyntaxlayout.Node;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Places a new node symbol type at the click in the diagram, and moves and resizes the boxes.
 */
public class ContainerXYLayoutEditPolicy extends XYLayoutEditPolicy {

	protected Command getCreateCommand(CreateRequest request) {
		if (!(request.getNewObject() instanceof Node))
			return null;
		CreateNodeSymbolTypeCommand command = new CreateNodeSymbolTypeCommand();
		command.setLayoutContainer(((ContainerEditPart) getHost()).getLayoutContainer());
		command.setNode((Node) request.getNewObject());
		// getConstraintFor gives the drop's location and any dragged size as a rectangle in the
		// layer's coordinates.
		command.setRectangle((Rectangle) getConstraintFor(request));
		return command;
	}

	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		if (!(child instanceof SymbolTypeNodeEditPart))
			return null;
		SetConstraintForSymbol command = new SetConstraintForSymbol();
		command.setNode((Node) child.getModel());
		command.setRectangle((Rectangle) constraint);
		return command;
	}
}
