package designer.parts.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.TreeContainerEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Receives drags and drops inside the tree on a grouping node. Elements are neither moved to
 * another parent nor reordered there, so every request gets no command.
 */
public class DesignerTreeContainerEditPolicy extends TreeContainerEditPolicy {

	@Override
	protected Command getAddCommand(ChangeBoundsRequest request) {
		return null;
	}

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		return null;
	}

	@Override
	protected Command getMoveChildrenCommand(ChangeBoundsRequest request) {
		return null;
	}
}
