/*
 * Deletes a containment edge: the nested vlspec command removes the containment between two symbol
 * types, and this class detaches the layout edge from its anchors and container. SetEdge must be
 * called first, because it captures the container and anchors for undo and gives the nested
 * command the symbol types of the source and target nodes.
 */
package designer.command.designer;

import designer.command.vlspec.DeleteContainmentCommand;

import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Edge;

import org.eclipse.gef.commands.Command;

/* --------------------------------------------------------------------------
 * This command deletes a containment edge.
 */
public class DeleteContainmentEdgeCommand extends Command {

	/**
	 * The layout objects for that the command was created.
	 */
	Edge edge;	

	/**
	 * Stored nodes and edges.
	 */
	private Anchor sourceAnchor;
	private Anchor targetAnchor;
	private Container container;
	
	/**
	 * Delete containment command.
	 */
	private DeleteContainmentCommand deleteContaiment =
			new DeleteContainmentCommand();

	/**
	 * Constructor.
	 */
	public DeleteContainmentEdgeCommand() {
		super("delete containment");
	}

	public DeleteContainmentEdgeCommand(String s) {
		super(s);
	}

	@Override
	public boolean canExecute() {
		// Executable exactly when the nested command is, which depends on the symbol types passed
		// in by setEdge.
		return deleteContaiment.canExecute();
	}

	@Override
	public void execute() {
		deleteContaiment.execute();
		edge.setSourceAnchor(null);
		edge.setTargetAnchor(null);
		edge.setContainer(null);
	}
	
	@Override
	public void redo() {
		deleteContaiment.redo();
		edge.setSourceAnchor(null);
		edge.setTargetAnchor(null);
		edge.setContainer(null);
	}
	@Override
	public void undo() {
		deleteContaiment.undo();
		// The container is restored before the anchors, the reverse of the order in execute.
		edge.setContainer(container);
		edge.setSourceAnchor(sourceAnchor);
		edge.setTargetAnchor(targetAnchor);
	}

	public Edge getEdge() {
		return edge;
	}

	public void setEdge(Edge edge) {
		this.edge = edge;
		// Values are captured here rather than in execute; the source anchor's node gives the
		// container type and the target anchor's node the content type, so both anchors need a
		// node.
		this.container = edge.getContainer();
		sourceAnchor = edge.getSourceAnchor();
		targetAnchor = edge.getTargetAnchor();
		deleteContaiment.setContainerSymbolType(sourceAnchor.getNode().getSymbolType());
		deleteContaiment.setContentSymbolType(targetAnchor.getNode().getSymbolType());
	}


}
