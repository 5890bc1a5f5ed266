package designer.parts.abstractsyntax;

import designer.command.designer.CreateContainmentEdgeCommand;
import designer.command.designer.CreateEdgeSymbolTypeCommand;
import designer.command.designer.CreateGeneralisationCommand;
import designer.command.designer.ReGeneralisationCommand;
import designer.util.VLSpecUtil;

import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.EdgeKind;
import model.abstractsyntaxlayout.Node;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

import vlspec.abstractsyntax.SymbolType;

/**
 * Connections between the boxes of node symbol types: a generalisation from the sub type to the
 * super type, a containment from the container to its content, a new edge symbol type from its
 * begin to its end type; and the re-attaching of a generalisation's ends. Edges end at the node
 * anchor nearest the mouse. Refused: edge symbol types as ends, a connection from a box to
 * itself, a second super type and cycles of generalisations.
 */
public class NodeGraphicalNodeEditPolicy extends GraphicalNodeEditPolicy {

	private SymbolTypeNodeEditPart getNodePart() {
		return (SymbolTypeNodeEditPart) getHost();
	}

	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		SymbolTypeNodeEditPart host = getNodePart();
		if (host.isEdgeSymbolType())
			return null;
		Anchor anchor = host.anchorAt(request.getLocation());
		Object object = request.getNewObject();
		Command command = null;
		if (object instanceof Edge && ((Edge) object).getKind() == EdgeKind.GEN) {
			if (host.getSymbolType().getSuper() != null)
				return null;
			CreateGeneralisationCommand create = new CreateGeneralisationCommand();
			create.setLayoutContainer(host.getLayoutContainer());
			create.setEdge((Edge) object);
			create.setSourceAnchor(anchor);
			command = create;
		} else if (object instanceof Edge && ((Edge) object).getKind() == EdgeKind.CONTAIN) {
			CreateContainmentEdgeCommand create = new CreateContainmentEdgeCommand();
			create.setLayoutContainer(host.getLayoutContainer());
			create.setEdge((Edge) object);
			create.setSourceAnchor(anchor);
			command = create;
		} else if (object instanceof Node) {
			CreateEdgeSymbolTypeCommand create = new CreateEdgeSymbolTypeCommand();
			create.setLayoutContainer(host.getLayoutContainer());
			create.setNode((Node) object);
			create.setBeginAnchor(anchor);
			create.setBeginNodeSymbolType(host.getSymbolType());
			command = create;
		}
		request.setStartCommand(command);
		return command;
	}

	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		SymbolTypeNodeEditPart host = getNodePart();
		if (host.isEdgeSymbolType() || request.getSourceEditPart() == host)
			return null;
		Anchor anchor = host.anchorAt(request.getLocation());
		Command start = request.getStartCommand();
		if (start instanceof CreateGeneralisationCommand) {
			CreateGeneralisationCommand create = (CreateGeneralisationCommand) start;
			if (!maySpecialise(create.getSourceAnchor().getNode().getSymbolType(), host.getSymbolType()))
				return null;
			create.setTargetAnchor(anchor);
			return create;
		}
		if (start instanceof CreateContainmentEdgeCommand) {
			((CreateContainmentEdgeCommand) start).setTargetAnchor(anchor);
			return start;
		}
		if (start instanceof CreateEdgeSymbolTypeCommand) {
			CreateEdgeSymbolTypeCommand create = (CreateEdgeSymbolTypeCommand) start;
			create.setEndAnchor(anchor);
			create.setEndNodeSymbolType(host.getSymbolType());
			// the edge type's box halfway between its begin and end boxes
			Point begin = ((GraphicalEditPart) request.getSourceEditPart()).getFigure().getBounds().getCenter();
			Point end = host.getFigure().getBounds().getCenter();
			create.setRectangle(new Rectangle(new Point((begin.x + end.x) / 2, (begin.y + end.y) / 2),
					new Dimension(-1, -1)));
			return create;
		}
		return null;
	}

	/**
	 * Whether sub, a type with no super type, may become a sub type of superType: not if that
	 * makes a cycle.
	 */
	private boolean maySpecialise(SymbolType sub, SymbolType superType) {
		return sub.getSuper() == null && !VLSpecUtil.getSubs(sub, true).contains(superType);
	}

	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		SymbolTypeNodeEditPart host = getNodePart();
		Edge edge = (Edge) request.getConnectionEditPart().getModel();
		if (edge.getKind() != EdgeKind.GEN || host.isEdgeSymbolType())
			return null;
		SymbolType superType = edge.getTargetAnchor().getNode().getSymbolType();
		// the edge's own sub type loses its super type first
		if (edge.getSourceAnchor().getNode() != host.getNode() && !maySpecialise(host.getSymbolType(), superType))
			return null;
		ReGeneralisationCommand command = new ReGeneralisationCommand();
		command.setEdge(edge);
		command.setNewSourceAnchor(host.anchorAt(request.getLocation()));
		command.setNewTargetAnchor(edge.getTargetAnchor());
		return command;
	}

	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		SymbolTypeNodeEditPart host = getNodePart();
		Edge edge = (Edge) request.getConnectionEditPart().getModel();
		if (edge.getKind() != EdgeKind.GEN || host.isEdgeSymbolType())
			return null;
		SymbolType sub = edge.getSourceAnchor().getNode().getSymbolType();
		if (VLSpecUtil.getSubs(sub, true).contains(host.getSymbolType()))
			return null;
		ReGeneralisationCommand command = new ReGeneralisationCommand();
		command.setEdge(edge);
		command.setNewSourceAnchor(edge.getSourceAnchor());
		command.setNewTargetAnchor(host.anchorAt(request.getLocation()));
		return command;
	}
}
