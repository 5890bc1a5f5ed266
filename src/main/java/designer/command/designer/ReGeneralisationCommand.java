/*
 * Swaps the anchors of a generalisation by deleting it and creating it again on the same edge with
 * new source and target anchors. The two inner commands are built once with the command and reused
 * for redo and undo.
 */
package designer.command.designer;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Edge;

import org.eclipse.gef.commands.Command;

/**
 * Command to recreate a generalisation with new anchors.
 */
public class ReGeneralisationCommand extends Command {

	private Edge edge;
	private LayoutContainer layoutContainer;
	private Anchor newTargetAnchor;
	private Anchor newSourceAnchor;

	private DeleteGeneralisationCommand deleteGeneralisation = new DeleteGeneralisationCommand();
	private CreateGeneralisationCommand createGeneralisation = new CreateGeneralisationCommand();

	public ReGeneralisationCommand() {
		super("regeneralize");
	}
	
	public ReGeneralisationCommand(String label) {
		super(label);
	}

	public boolean canExecute() {
		return true;
	}

	/**
	 * The layout container is taken from the edge before deletion and handed to the create
	 * command.
	 */
	public void execute() {
		// Set layout container.
		layoutContainer = edge.getContainer().getLayoutContainer();

		// Delete runs before create, so the same edge is first removed and then rebuilt with the
		// new anchors.
		deleteGeneralisation.setEdge(edge);
		deleteGeneralisation.execute();

		createGeneralisation.setEdge(edge);
		createGeneralisation.setLayoutContainer(layoutContainer);
		createGeneralisation.setSourceAnchor(newSourceAnchor);
		createGeneralisation.setTargetAnchor(newTargetAnchor);
		createGeneralisation.execute();
	}

	public void redo() {
		deleteGeneralisation.redo();
		createGeneralisation.redo();
	}

	/**
	 * Reverse of execute: the recreated generalisation is undone first, then the deletion, leaving
	 * the original in place.
	 */
	public void undo() {
		createGeneralisation.undo();
		deleteGeneralisation.undo();		
	}

	public Edge getEdge() {
		return edge;
	}

	public void setEdge(Edge edge) {
		this.edge = edge;
	}

	public Anchor getNewTargetAnchor() {
		return newTargetAnchor;
	}

	public void setNewTargetAnchor(Anchor newTargetAnchor) {
		this.newTargetAnchor = newTargetAnchor;
	}

	public Anchor getNewSourceAnchor() {
		return newSourceAnchor;
	}

	public void setNewSourceAnchor(Anchor newSourceAnchor) {
		this.newSourceAnchor = newSourceAnchor;
	}
	
}
