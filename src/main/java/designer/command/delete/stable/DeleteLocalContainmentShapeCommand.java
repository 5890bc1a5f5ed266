/*
 * Deletes a shape nested in another figure, together with everything under it. execute builds one
 * child command for each text or shape directly below the shape, runs them (nested shapes repeat
 * this further down), and then removes the shape's layout, figure entry and containment
 * constraint. undo restores the shape first and then undoes the child commands newest first, so
 * children return to a parent that is already back in place.
 */
package designer.command.delete.stable;

import java.util.ArrayList;
import java.util.List;

import model.LayoutContainer;
import model.LayoutElement;
import model.ShapeFigureLayout;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.CompartmentFigure;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.Shape;
import vlspec.layout.Text;

public class DeleteLocalContainmentShapeCommand extends Command {


    private static final String Label = "delete shape";
    private Shape shapeChild;
    private CompartmentFigure parent;
    private ContainmentConstraint constraint;
    private LayoutElement parentLayoutElement;
    private ShapeFigureLayout shapeFigureLayout;
    private LayoutContainer layoutContainer;
    SymbolType symbolType;
    private List<Command> commands = new ArrayList<>();
    private int index = 0;

    public DeleteLocalContainmentShapeCommand() {
        super(Label);
    }

    public boolean canExecute() {
        if (shapeFigureLayout == null)
            return false;
        return true;
    }

    public void execute() {
        shapeChild = shapeFigureLayout.getShape();
        constraint = shapeChild.getConstraintToParent();
        parent = constraint.getParent();
        symbolType = shapeChild.getSymbol();
        parentLayoutElement = shapeFigureLayout.getParent();

        // The position is kept for undo, which appends instead when the list has become shorter
        // than this index.
        index = parent.getConstraintToChild().indexOf(constraint);

        for (ContainmentConstraint f : shapeChild.getConstraintToChild()) {
            if (f.getChild() instanceof Text) {
                DeleteTextFigureCommand c = new DeleteTextFigureCommand();
                c.setTextFigure((Text) f.getChild());
                commands.add(c);
            } else if (f.getChild() instanceof Shape) {
                DeleteLocalContainmentShapeCommand c = new DeleteLocalContainmentShapeCommand();
                // The nested shape's layout is looked up under this shape's layout, so
                // layoutContainer must be set whenever there are shape children; each nested
                // command gets the same container.
                ShapeFigureLayout l = (ShapeFigureLayout) layoutContainer.getLayoutElement(shapeFigureLayout, (CompartmentFigure) f.getChild());
                c.setShapeFigureLayout(l);
                c.setLayoutContainer(layoutContainer);
                commands.add(c);
            }
        }

        // Children run only after the loop over the constraint list has finished, since nested
        // shape commands remove their constraint from that same list.
        for (Command command : commands) {
            command.execute();
        }

        parentLayoutElement.getChildren().remove(shapeFigureLayout);
        symbolType.getFigure().remove(shapeChild);
        parent.getConstraintToChild().remove(constraint);

    }

    public void redo() {
        for (Command command : commands) {
            command.redo();
        }
        parentLayoutElement.getChildren().remove(shapeFigureLayout);
        symbolType.getFigure().remove(shapeChild);
        parent.getConstraintToChild().remove(constraint);
    }

    public void undo() {
        if (index >= parent.getConstraintToChild().size()) {
            parent.getConstraintToChild().add(constraint);
        } else {
            parent.getConstraintToChild().add(index, constraint);
        }
        symbolType.getFigure().add(shapeChild);
        parentLayoutElement.getChildren().add(shapeFigureLayout);
        // The child deleted last is restored first.
        for (int i = commands.size() - 1; i >= 0; i--) {
            commands.get(i).undo();
        }
    }

    public void setShapeFigureLayout(ShapeFigureLayout shapeFigureLayout) {
        this.shapeFigureLayout = shapeFigureLayout;
    }

    public void setLayoutContainer(LayoutContainer layoutContainer) {
        this.layoutContainer = layoutContainer;
    }
}
