/*
 * Removes an edge from its container after clearing its source and target anchors. The container
 * and both anchors are recorded so undo can put the edge back and reconnect it.
 */
package designer.command.delete.stable;

import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Edge;

import org.eclipse.gef.commands.Command;

public class DeleteEdgeCommand extends Command {
    private Anchor sourceAnchor;
    private Anchor targetAnchor;
    private Edge edge;
    private Container container;

    public DeleteEdgeCommand() {
        super("hide");
    }

    public DeleteEdgeCommand(String s) {
        super(s);
    }

    public boolean canExecute() {
        if (edge != null)
            return true;
        else return false;
    }

    public void execute() {
        container = edge.getContainer();
        sourceAnchor = edge.getSourceAnchor();
        targetAnchor = edge.getTargetAnchor();
        // Both anchors are read before they are cleared; redo clears them again without needing
        // the saved values.
        edge.setSourceAnchor(null);
        edge.setTargetAnchor(null);
        container.getEdge().remove(edge);
    }

    public void redo() {
        edge.setSourceAnchor(null);
        edge.setTargetAnchor(null);
        container.getEdge().remove(edge);
    }

    public void undo() {
        // The edge rejoins its container before its anchors are restored, the reverse of execute.
        container.getEdge().add(edge);
        edge.setSourceAnchor(sourceAnchor);
        edge.setTargetAnchor(targetAnchor);
    }

    public void setEdge(Edge association) {
        this.edge = association;
    }


}
