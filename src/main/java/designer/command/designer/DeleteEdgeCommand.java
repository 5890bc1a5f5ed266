/*
 * Detaches a layout edge from its source anchor, target anchor and container, storing those three
 * so undo can reattach them. Only the layout edge changes; no specification command runs, and undo
 * depends on the links captured in execute.
 */
package designer.command.designer;

import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Edge;

import org.eclipse.gef.commands.Command;

/* --------------------------------------------------------------------------
 * This command deletes an edge.
 */
public class DeleteEdgeCommand extends Command {

	/**
	 * Stored nodes and edges.
	 */
	private Anchor sourceAnchor;
	private Anchor targetAnchor;
	private Edge edge;
	private Container container;

	/**
	 * Constructor.
	 */
	public DeleteEdgeCommand() {
		super("delete");
	}

	public DeleteEdgeCommand(String s) {
		super(s);
	}

	@Override
	public boolean canExecute() {
		if (edge == null) return false;
		return true;
	}

	@Override
	public void execute() {
		container = edge.getContainer();
		sourceAnchor = edge.getSourceAnchor();
		targetAnchor = edge.getTargetAnchor();
		edge.setSourceAnchor(null);
		edge.setTargetAnchor(null);
		edge.setContainer(null);
	}
	
	@Override
	public void redo() {
		edge.setSourceAnchor(null);
		edge.setTargetAnchor(null);
		edge.setContainer(null);
	}
	@Override
	public void undo() {
		// Reattaches in the reverse order of execute, container first and anchors after.
		edge.setContainer(container);
		edge.setSourceAnchor(sourceAnchor);
		edge.setTargetAnchor(targetAnchor);
	}

	public void setEdge(Edge edge) {
		this.edge = edge;
	}


}
