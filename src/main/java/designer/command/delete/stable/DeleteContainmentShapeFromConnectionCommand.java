/*
 * Removes a shape that hangs inside a connection. Its layout leaves the connection layout, the
 * shape leaves its symbol type's figure list, and its containment constraint leaves the parent.
 * execute records the shape, constraint, parent, symbol type and the constraint's position, and
 * redo and undo reuse these.
 */
package designer.command.delete.stable;

import model.ConnectionLayout;
import model.ShapeFigureLayout;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.CompartmentFigure;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.Shape;

public class DeleteContainmentShapeFromConnectionCommand extends Command {

    private static final String Label = "delete textFigure";
    private Shape shape;
    private CompartmentFigure parent;
    private ContainmentConstraint constraint;
    private ConnectionLayout connectionLayout;
    private ShapeFigureLayout shapeFigureLayout;
    private SymbolType symbolType;
    private int index;

    public DeleteContainmentShapeFromConnectionCommand() {
        super(Label);
    }

    public boolean canExecute() {
        if (this.connectionLayout != null && this.shapeFigureLayout != null) {
            return true;
        }
        return false;
    }

    public void execute() {
        shape = shapeFigureLayout.getShape();
        constraint = shape.getConstraintToParent();
        parent = constraint.getParent();
        symbolType = shape.getSymbol();
        // The position is kept so undo can put the constraint back where it was.
        index = parent.getConstraintToChild().indexOf(constraint);
        connectionLayout.getChildren().remove(shapeFigureLayout);
        symbolType.getFigure().remove(shape);
        parent.getConstraintToChild().remove(constraint);
    }

    public void redo() {
        connectionLayout.getChildren().remove(shapeFigureLayout);
        symbolType.getFigure().remove(shape);
        parent.getConstraintToChild().remove(constraint);
    }

    public void undo() {
        // If the parent's list has become shorter, say 2 entries with an index of 3, the
        // constraint is appended, because List.add with an index past the end would throw.
        if (index >= parent.getConstraintToChild().size()) {
            parent.getConstraintToChild().add(constraint);
        } else {
            parent.getConstraintToChild().add(index, constraint);
        }
        // Restoring runs in the reverse order of execute: constraint, then figure, then layout.
        symbolType.getFigure().add(shape);
        connectionLayout.getChildren().add(shapeFigureLayout);
    }

    public void setConnectionLayout(ConnectionLayout connectionLayout) {
        this.connectionLayout = connectionLayout;
    }

    public void setShapeFigureLayout(ShapeFigureLayout shapeFigureLayout) {
        this.shapeFigureLayout = shapeFigureLayout;
    }


}
