package designer.parts.policies;

import designer.command.designer.CreateAttributeTypeCommand;
import designer.command.designer.CreateEdgeSymbolTypeCommand;
import designer.command.designer.CreateNodeSymbolTypeCommand;
import designer.model.DesignerHelper;
import designer.model.TemplateContainer;
import designer.parts.AbstractProjectTreeEditPart;
import designer.parts.tree.ModelElementContainerTreeEditPart;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;

import vlspec.abstractsyntax.SymbolType;

/**
 * Answers the tree's create actions on a grouping node: a node symbol type under "Nodes", an edge
 * symbol type under "Edges" and an attribute type under a symbol type's "Attributes". The
 * commands are returned without a name; the action fills it in from its wizard.
 */
public class ModelElementContainerTreePolicy extends AbstractEditPolicy {

	@Override
	public boolean understandsRequest(Request req) {
		switch (getContainer().getContainerType()) {
		case TemplateContainer.NODE:
			return req.getType().equals(DesignerHelper.CREATE_NODE_SYMBOL_TYPE);
		case TemplateContainer.EDGE:
			return req.getType().equals(DesignerHelper.CREATE_EDGE_SYMBOL_TYPE_ACTION);
		case TemplateContainer.ATTRIBUTE:
			return req.getType().equals(DesignerHelper.CREATE_ATTRIBUTE_TYPE_ACTION);
		}
		return false;
	}

	@Override
	public Command getCommand(Request req) {
		if (!understandsRequest(req))
			return null;
		switch (getContainer().getContainerType()) {
		case TemplateContainer.NODE:
			CreateNodeSymbolTypeCommand node = new CreateNodeSymbolTypeCommand();
			node.setLayoutContainer(getHostPart().getLayoutContainer());
			return node;
		case TemplateContainer.EDGE:
			CreateEdgeSymbolTypeCommand edge = new CreateEdgeSymbolTypeCommand((String) req.getType());
			edge.setLayoutContainer(getHostPart().getLayoutContainer());
			return edge;
		default:
			CreateAttributeTypeCommand attribute = new CreateAttributeTypeCommand();
			attribute.setSymbolType((SymbolType) getContainer().getElement());
			attribute.setLayoutContainer(getHostPart().getLayoutContainer());
			return attribute;
		}
	}

	private AbstractProjectTreeEditPart getHostPart() {
		return (AbstractProjectTreeEditPart) getHost();
	}

	private TemplateContainer getContainer() {
		return ((ModelElementContainerTreeEditPart) getHost()).getDesignerContainer();
	}
}
