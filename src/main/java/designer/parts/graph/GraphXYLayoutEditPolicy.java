package designer.parts.graph;

import model.GraphLayout;
import model.NodeSymbolComponents;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Dimension;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Point;
import vlspec.layout.Shape;
import designer.command.designer.CreateNodeSymbolCommand;
import designer.command.designer.SetConstraintForNodeSymbol;
import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;
import designer.util.VLSpecUtil;

/**
 * Places node symbols in a graph (host: the graph layout) or in a container symbol (host: its
 * node symbol): a node symbol type created or dropped from the tree ({@link DesignerHelper#DROP_D_ACTION})
 * becomes a symbol at the point, and symbols move and resize there. Whether the type may stand
 * at the top level of a start graph or in the container is the command's answer.
 */
public class GraphXYLayoutEditPolicy extends XYLayoutEditPolicy {

	@Override
	public Command getCommand(Request request) {
		if (DesignerHelper.DROP_D_ACTION.equals(request.getType()))
			return getCreateCommand((CreateRequest) request);
		return super.getCommand(request);
	}

	@Override
	public EditPart getTargetEditPart(Request request) {
		// a symbol whose type is no container leaves the request to the graph
		Object model = getHost().getModel();
		if (model instanceof NodeSymbolComponents
				&& !((NodeSymbolComponents) model).getSymbol().getSymbolType().isContainerNode())
			return null;
		if (DesignerHelper.DROP_D_ACTION.equals(request.getType()))
			return getHost();
		return super.getTargetEditPart(request);
	}

	/** The graph layout the host belongs to. */
	private GraphLayout getGraphLayout() {
		Object model = getHost().getModel();
		if (model instanceof NodeSymbolComponents)
			return ((NodeSymbolComponents) model).getGraphLayout();
		return (GraphLayout) model;
	}

	/**
	 * A node symbol type with a primary shape (the command sizes the symbol from the type's first
	 * figure, which must be a shape) becomes a symbol at the request's point.
	 */
	@Override
	protected Command getCreateCommand(CreateRequest request) {
		if (!(request.getNewObject() instanceof SymbolType))
			return null;
		SymbolType type = (SymbolType) request.getNewObject();
		if (type.getRole() != SymbolRole.NODE || VLSpecUtil.getPrimaryFigure(type) == null
				|| !(type.getFigure().get(0) instanceof Shape))
			return null;
		CreateNodeSymbolCommand command = new CreateNodeSymbolCommand();
		command.setGraphLayout(getGraphLayout());
		command.setSymbolType(type);
		if (getHost().getModel() instanceof NodeSymbolComponents)
			command.setContainer(((NodeSymbolComponents) getHost().getModel()).getSymbol());
		command.setRectangle((Rectangle) getConstraintFor(request));
		return command;
	}

	@Override
	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		Rectangle r = (Rectangle) constraint;
		LayoutFactory factory = DesignerModelManager.getVLSpecLayoutFactory();
		Point location = factory.createPoint();
		location.setX(r.x);
		location.setY(r.y);
		Dimension size = factory.createDimension();
		size.setWidth(r.width);
		size.setHeight(r.height);
		SetConstraintForNodeSymbol command = new SetConstraintForNodeSymbol();
		command.setNodeSymbolComponents((NodeSymbolComponents) child.getModel());
		command.setLocation(location);
		command.setSize(size);
		return command;
	}
}
