/*
 * Detaches a shape from its template layout and removes it from its symbol type's figures. The
 * shape and its symbol type are kept so undo can reattach both.
 */
package designer.command.delete.stable;

import model.ShapeFigureLayout;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Shape;

public class DeleteTemplateCompoundShapeCommand extends Command {

    private static final String Label = "delete shape";
    private Shape shape;
    private ShapeFigureLayout shapeFigureLayout;
    private SymbolType symbolType;

    public DeleteTemplateCompoundShapeCommand() {
        super(Label);
    }

    public boolean canExecute() {
        if (shapeFigureLayout == null)
            return false;
        return true;
    }

    public void execute() {
        this.shape = shapeFigureLayout.getShape();
        this.symbolType = shape.getSymbol();
        // The shape and its symbol type are read before the layout's reference is cleared; redo
        // and undo depend on these saved values.
        shapeFigureLayout.setShape(null);
        this.symbolType.getFigure().remove(shape);
    }

    public void redo() {
        this.symbolType.getFigure().remove(shape);
        shapeFigureLayout.setShape(null);
    }

    public void undo() {
        this.symbolType.getFigure().add(shape);
        shapeFigureLayout.setShape(shape);
    }

    public void setShapeFigureLayout(ShapeFigureLayout shapeFigureLayout) {
        this.shapeFigureLayout = shapeFigureLayout;
    }
}
