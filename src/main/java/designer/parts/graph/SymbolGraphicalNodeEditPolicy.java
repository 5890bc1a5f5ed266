package designer.parts.graph;

import model.NodeSymbolComponents;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;
import designer.command.designer.CreateEdgeSymbolCommand;
import designer.util.VLSpecUtil;

/**
 * Connects two node symbols with an edge symbol of an edge symbol type whose link types fit: the
 * source symbol's type must be of the begin type of the link type ending at the edge type, the
 * target's of the end type of the link type beginning at it (the link types the command uses).
 * The ends keep the points where they were drawn.
 */
public class SymbolGraphicalNodeEditPolicy extends GraphicalNodeEditPolicy {

	private NodeSymbolComponents getNodeSymbolComponents() {
		return (NodeSymbolComponents) getHost().getModel();
	}

	/** True if the host's symbol is of the type at the given end of the link type. */
	private boolean fits(LinkType linkType, boolean begin) {
		SymbolType type = getNodeSymbolComponents().getSymbol().getSymbolType();
		return VLSpecUtil.isOfType(type, begin ? linkType.getBegin() : linkType.getEnd());
	}

	@Override
	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		if (!(request.getNewObject() instanceof SymbolType))
			return null;
		SymbolType type = (SymbolType) request.getNewObject();
		if (type.getRole() != SymbolRole.EDGE || type.getEndLinkType().isEmpty() || type.getBeginLinkType().isEmpty()
				|| !fits(type.getEndLinkType().get(0), true))
			return null;
		CreateEdgeSymbolCommand command = new CreateEdgeSymbolCommand();
		command.setGraphLayout(getNodeSymbolComponents().getGraphLayout());
		command.setSymbolType(type);
		command.setBeginNodeSymbolComponents(getNodeSymbolComponents());
		command.setStartLocation(toGraph(request.getLocation()));
		request.setStartCommand(command);
		return command;
	}

	@Override
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		if (!(request.getStartCommand() instanceof CreateEdgeSymbolCommand))
			return null;
		CreateEdgeSymbolCommand command = (CreateEdgeSymbolCommand) request.getStartCommand();
		if (command.getGraphLayout() != getNodeSymbolComponents().getGraphLayout()
				|| !fits(command.getSymbolType().getBeginLinkType().get(0), false))
			return null;
		command.setEndNodeSymbolComponents(getNodeSymbolComponents());
		command.setEndLocation(toGraph(request.getLocation()));
		return command;
	}

	/** The absolute point in the coordinates of the graph's layer. */
	private Point toGraph(Point absolute) {
		Point p = absolute.getCopy();
		getHostFigure().translateToRelative(p);
		return p;
	}

	/** No command attaches an end elsewhere. */
	@Override
	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		return null;
	}

	@Override
	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		return null;
	}
}
