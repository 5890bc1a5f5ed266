package designer.parts.abstractsyntax;

import designer.command.designer.DeleteAttributeTypeCommand;
import designer.model.DesignerHelper;

import model.abstractsyntaxlayout.Attribute;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Deletes the attribute type of an attribute, except the fixed x, y, width and height.
 */
public class AttributeComponentEditPolicy extends ComponentEditPolicy {

	/**
	 * Tells the delete action that the host may be deleted.
	 */
	public boolean understandsRequest(Request req) {
		return req.getType().equals("candelete") || super.understandsRequest(req);
	}

	protected Command createDeleteCommand(GroupRequest request) {
		Attribute attribute = (Attribute) getHost().getModel();
		String name = attribute.getAttributeType().getName();
		if (DesignerHelper.X.equals(name) || DesignerHelper.Y.equals(name) || DesignerHelper.WIDTH.equals(name)
				|| DesignerHelper.HEIGHT.equals(name))
			return null;
		DeleteAttributeTypeCommand command = new DeleteAttributeTypeCommand();
		command.setAttribute(attribute);
		return command;
	}
}
