/*
 * Lets a link label be dragged along its edge. Every child gets a move-only policy and creation is
 * refused. A move becomes one command per dragged label, each given its link and the drag's delta
 * rather than an absolute position.
 */
package designer.parts.abstractsyntax;

import designer.command.designer.MoveLinkLabelCommand;

import model.abstractsyntaxlayout.Link;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.LayoutEditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Moves the link label of an edge by the drag's delta.
 */
public class LinkLabelLayoutEditPolicy extends LayoutEditPolicy {

	protected EditPolicy createChildEditPolicy(EditPart child) {
		// No resize handles, since the label's size comes from its text's preferred size.
		return new NonResizableEditPolicy();
	}

	protected Command getCreateCommand(CreateRequest request) {
		return null;
	}

	protected Command getMoveChildrenCommand(Request request) {
		ChangeBoundsRequest move = (ChangeBoundsRequest) request;
		CompoundCommand commands = new CompoundCommand();
		for (Object part : move.getEditParts()) {
			MoveLinkLabelCommand command = new MoveLinkLabelCommand();
			command.setLink((Link) ((EditPart) part).getModel());
			command.setDelta(move.getMoveDelta());
			commands.add(command);
		}
		// With a single dragged label, unwrap returns that label's command itself instead of the
		// compound.
		return commands.unwrap();
	}
}
