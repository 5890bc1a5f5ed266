/*
 * Deletes an anchor from a shape by handing its link types and its begin and end connections to
 * another anchor in the same shape tree, then detaching it from its shape. canExecute finds that
 * replacement unless one was set, searching from the topmost shape above the anchor's figure.
 * execute records every reference it changes, so undo and redo replay the moves without searching
 * again. Connection layouts and edge symbol components on the anchor's side have their source or
 * target references set again after the move.
 */
package designer.command.delete.stable;

import java.util.ArrayList;
import java.util.List;

import model.ConnectionLayout;
import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.LayoutElement;
import model.LinkLayout;
import model.NodeSymbolComponents;
import model.ShapeFigureLayout;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Anchor;
import vlspec.layout.CompartmentFigure;
import vlspec.layout.Connection;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.Shape;

public class DeleteAnchorCommand extends Command {

    private static final String Label = "delete anchor";
    private Anchor anchor;
    private Anchor newAnchor;
    private Shape shape;
    /**
     * Copies of the anchor's link types and begin and end connections, taken in execute before
     * anything moves, so the loops can change the anchor's own lists while walking these copies.
     */
    private List<LinkType> linkType = new ArrayList<>();
    private List<Connection> sources = new ArrayList<>();
    private List<Connection> targets = new ArrayList<>();
    /**
     * Connection layouts whose connection begins (connections) or ends (connectiont) at the
     * anchor; gconnections and gconnectiont hold the edge symbol components on the source and
     * target side.
     */
    private List<ConnectionLayout> connections = new ArrayList<>();
    private List<ConnectionLayout> connectiont = new ArrayList<>();
    private List<EdgeSymbolComponents> gconnections = new ArrayList<>();
    private List<EdgeSymbolComponents> gconnectiont = new ArrayList<>();
    private LinkLayout linkLayout;

    public DeleteAnchorCommand() {
        super(Label);
    }

    /**
     * Fills gconnections and gconnectiont from every graph layout of the link layout's container,
     * matching on the symbol type of the anchor's shape. One component lands in both lists when
     * its source and target share that type. It reads the anchor's shape, so execute must call it
     * before detaching the anchor.
     */
    private void getEdgeSymbolComponents() {
        SymbolType symb = anchor.getShapeFigure().getSymbol();
        for (GraphLayout graphLayout : linkLayout.getLayoutContainer().getGraphLayouts()) {
            for (EdgeSymbolComponents esc : graphLayout.getEdgeSymbolComponents()) {
                if (esc.getSource() != null && esc.getSource().getSymbol().getSymbolType().equals(symb)) {
                    gconnections.add(esc);
                }
                if (esc.getTarget() != null && esc.getTarget().getSymbol().getSymbolType().equals(symb)) {
                    gconnectiont.add(esc);
                }
            }
        }
    }

    /**
     * Resolves the replacement lazily on the first call and keeps it in newAnchor; the command
     * runs only when an anchor, a replacement and a link layout are all present. For example, a
     * root shape with anchors [a, b] gives b when a is deleted.
     */
    public boolean canExecute() {
        if (newAnchor == null && anchor != null)
            newAnchor = findNewAnchor(getRoot(anchor.getShapeFigure()), anchor);
        if (anchor == null || newAnchor == null || linkLayout == null)
            return false;
        return true;
    }

    /**
     * Returns the first anchor of shape other than the one being deleted, checking the shape's own
     * anchors before its child shapes, depth first. It writes the field newAnchor as it goes, so a
     * result found in a child is also left in that field; with the field null on entry and no
     * other anchor in the tree, it returns null.
     */
    private Anchor findNewAnchor(Shape shape, Anchor anchor) {
        for (Anchor temp : shape.getAnchor()) {
            if (!temp.equals(anchor)) {
                newAnchor = temp;
                break;
            }
        }
        if (newAnchor == null) {
            for (ContainmentConstraint c : shape.getConstraintToChild()) {
                if (c.getChild() instanceof Shape) {
                    Anchor temp = findNewAnchor((Shape) c.getChild(), anchor);
                    if (temp != null)
                        return temp;
                }
            }
        }
        return newAnchor;
    }

    /**
     * Climbs the containment constraints while the parent is another shape, stopping below a
     * Connection parent or at a shape with no parent, and returns that topmost shape.
     */
    private Shape getRoot(Shape shape) {
        Shape child = shape;
        CompartmentFigure parent = shape;
        while (child.getConstraintToParent() != null) {
            parent = child.getConstraintToParent().getParent();
            if (parent instanceof Connection)
                break;
            child = (Shape) parent;
        }
        return child;
    }

    public void execute() {
        // The shape is kept so undo can hang the anchor back on it.
        this.shape = anchor.getShapeFigure();
        this.linkType.addAll(anchor.getLinkType());
        this.sources.addAll(anchor.getBeginConnection());
        this.targets.addAll(anchor.getEndConnection());
        for (LinkType l : linkType) {
            l.getConstraint().remove(anchor);
            newAnchor.getLinkType().add(l);
        }
        getEdgeSymbolComponents();
        // Layouts are picked before the connections are handed to newAnchor below, and only those
        // with a source or target reference are kept, since those references are set again at the
        // end.
        for (LayoutElement l : linkLayout.getChildren()) {
            if (l instanceof ConnectionLayout) {
                ConnectionLayout cl = (ConnectionLayout) l;
                if (cl.getConnection().getBeginAnchor().contains(anchor) && cl.getSourceRef() != null) {
                    connections.add(cl);
                }
                if (cl.getConnection().getEndAnchor().contains(anchor) && cl.getTargetRef() != null) {
                    connectiont.add(cl);
                }
            }
        }
        for (Connection con : sources) {
            newAnchor.getBeginConnection().add(con);
            anchor.getBeginConnection().remove(con);
        }
        for (Connection con : targets) {
            newAnchor.getEndConnection().add(con);
            anchor.getEndConnection().remove(con);
        }
        // Detaching the anchor comes after getEdgeSymbolComponents, which reads the anchor's
        // shape.
        anchor.setShapeFigure(null);
        anchor.setDefinedAt(null);
        // Each reference is set to null and back to the same value, so the value is unchanged but
        // its setter runs twice after the connections have moved to newAnchor.
        for (ConnectionLayout cl : connections) {
            ShapeFigureLayout sfl = cl.getSourceRef();
            cl.setSourceRef(null);
            cl.setSourceRef(sfl);
        }
        for (ConnectionLayout cl : connectiont) {
            ShapeFigureLayout sfl = cl.getTargetRef();
            cl.setTargetRef(null);
            cl.setTargetRef(sfl);
        }
        for (EdgeSymbolComponents cl : gconnectiont) {
            NodeSymbolComponents sfl = cl.getTarget();
            cl.setTarget(null);
            cl.setTarget(sfl);
        }
        for (EdgeSymbolComponents cl : gconnections) {
            NodeSymbolComponents sfl = cl.getSource();
            cl.setSource(null);
            cl.setSource(sfl);
        }
    }

    /**
     * Replays execute's moves from the lists it recorded without searching or collecting again, so
     * execute must have run first.
     */
    public void redo() {
        for (LinkType l : linkType) {
            l.getConstraint().remove(anchor);
            newAnchor.getLinkType().add(l);
        }
        for (Connection con : sources) {
            newAnchor.getBeginConnection().add(con);
            anchor.getBeginConnection().remove(con);
        }
        for (Connection con : targets) {
            newAnchor.getEndConnection().add(con);
            anchor.getEndConnection().remove(con);
        }
        anchor.setShapeFigure(null);
        anchor.setDefinedAt(null);
        for (ConnectionLayout cl : connections) {
            ShapeFigureLayout sfl = cl.getSourceRef();
            cl.setSourceRef(null);
            cl.setSourceRef(sfl);
        }
        for (ConnectionLayout cl : connectiont) {
            ShapeFigureLayout sfl = cl.getTargetRef();
            cl.setTargetRef(null);
            cl.setTargetRef(sfl);
        }
        for (EdgeSymbolComponents cl : gconnectiont) {
            NodeSymbolComponents sfl = cl.getTarget();
            cl.setTarget(null);
            cl.setTarget(sfl);
        }
        for (EdgeSymbolComponents cl : gconnections) {
            NodeSymbolComponents sfl = cl.getSource();
            cl.setSource(null);
            cl.setSource(sfl);
        }
    }

    /**
     * Reattaches the anchor to the saved shape, moves link types and connections back, and then
     * resets the same layout references.
     */
    public void undo() {
        anchor.setDefinedAt(shape);
        anchor.setShapeFigure(shape);
        for (LinkType l : linkType) {
            l.getConstraint().remove(newAnchor);
            anchor.getLinkType().add(l);
        }
        for (Connection con : sources) {
            anchor.getBeginConnection().add(con);
            newAnchor.getBeginConnection().remove(con);
        }
        for (Connection con : targets) {
            anchor.getEndConnection().add(con);
            newAnchor.getEndConnection().remove(con);
        }
        for (ConnectionLayout cl : connections) {
            ShapeFigureLayout sfl = cl.getSourceRef();
            cl.setSourceRef(null);
            cl.setSourceRef(sfl);
        }
        for (ConnectionLayout cl : connectiont) {
            ShapeFigureLayout sfl = cl.getTargetRef();
            cl.setTargetRef(null);
            cl.setTargetRef(sfl);
        }
        for (EdgeSymbolComponents cl : gconnectiont) {
            NodeSymbolComponents sfl = cl.getTarget();
            cl.setTarget(null);
            cl.setTarget(sfl);
        }
        for (EdgeSymbolComponents cl : gconnections) {
            NodeSymbolComponents sfl = cl.getSource();
            cl.setSource(null);
            cl.setSource(sfl);
        }
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public void setLinkLayout(LinkLayout linkLayout) {
        this.linkLayout = linkLayout;
    }

    /**
     * A replacement set here skips the search in canExecute.
     */
    public void setNewAnchor(Anchor newAnchor) {
        this.newAnchor = newAnchor;
    }
}
