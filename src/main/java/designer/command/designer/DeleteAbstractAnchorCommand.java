/*
 * Detaches an anchor from its node and from every edge that starts or ends at it, keeping what is
 * needed to reattach it. Execute snapshots the node and both edge lists before clearing them; redo
 * clears again and undo restores from those snapshots, so undo is only valid after execute.
 */
package designer.command.designer;

import java.util.Vector;

import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.Node;

import org.eclipse.gef.commands.Command;

/* ---------------------------------------------------------------------
 * This command deletes an anchor from an abstract syntax. The command
 * is stored as layout command, so that the layout information is 
 * restored too.
 * ---------------------------------------------------------------------
 */
public class DeleteAbstractAnchorCommand extends Command  {
	/**
	 * Stored node and edges.
	 */
	private Node node;
	private Anchor anchor;
	private Vector<Edge> sourceEdges = new Vector<Edge>();
	private Vector<Edge> targetEdges = new Vector<Edge>();
	
	/**
	 * Constructor.
	 */
	public DeleteAbstractAnchorCommand() {
		super("delete");
	}
	
	public DeleteAbstractAnchorCommand(String s) {
		super(s);
	}
	
	

	@Override
	public boolean canExecute() {
		if (anchor == null) return false;
		return true;
	}

	@Override
	public void execute() {
		node = anchor.getNode();
		// Copies are taken because the live lists are cleared just below; keeping the list
		// references would leave undo with nothing to restore.
		sourceEdges = new Vector<Edge>(anchor.getSourceEdge());
		targetEdges = new Vector<Edge>(anchor.getTargetEdge());
		anchor.setNode(null);
		anchor.getSourceEdge().clear();
		anchor.getTargetEdge().clear();
	}

	@Override
	public void redo() {
		anchor.setNode(null);
		anchor.getSourceEdge().clear();
		anchor.getTargetEdge().clear();
	}
	
	@Override
	public void undo() {
		// Edges are put back before the node, the reverse of the order in which execute detached
		// them.
		anchor.getSourceEdge().addAll(sourceEdges);
		anchor.getTargetEdge().addAll(targetEdges);
		anchor.setNode(node);
	}

	public Anchor getAnchor() {
		return anchor;
	}
	
	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}
}
