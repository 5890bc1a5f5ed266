/*
 * Removes a template shape layout from its parent layout. When the layout has a shape, it first
 * deletes that shape through a DeleteTemplateCompoundShapeCommand. That nested command is kept so
 * redo and undo can replay it, and it stays null when the layout had no shape.
 */
package designer.command.delete.stable;

import model.LayoutElement;
import model.ShapeFigureLayout;

import org.eclipse.gef.commands.Command;

public class DeleteTemplateShapeFigureLayoutCommand extends Command {

    private ShapeFigureLayout child;
    private LayoutElement parent;
    private DeleteTemplateCompoundShapeCommand command;

    public DeleteTemplateShapeFigureLayoutCommand() {
        super("delete template");
    }

    public boolean canExecute() {
        if (child == null)
            return false;
        return true;
    }

    @Override
    public void execute() {
        this.parent = child.getParent();
        // A layout without a shape skips the nested command, which is why redo and undo check it
        // for null.
        if (this.child.getShape() != null) {
            this.command = new DeleteTemplateCompoundShapeCommand();
            this.command.setShapeFigureLayout(this.child);
            this.command.execute();
        }
        this.parent.getChildren().remove(this.child);
    }

    @Override
    public void redo() {
        if (this.command != null)
            this.command.redo();
        this.parent.getChildren().remove(this.child);
    }

    @Override
    public void undo() {
        // The shape is reattached before the layout returns to its parent.
        if (this.command != null)
            this.command.undo();
        this.parent.getChildren().add(this.child);
    }

    public void setChild(ShapeFigureLayout child) {
        this.child = child;
    }
}
