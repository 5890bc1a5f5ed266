/*
 * Unlinks a shape from its symbol type and empties that symbol type's figure list. A copy of the
 * figures is kept so undo can add them back and reattach the shape. Every step checks for a null
 * shape or symbol type before touching the model, so an unset shape leaves the model unchanged.
 */
package designer.command.vlspec;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.CompartmentFigure;
import vlspec.layout.Shape;

public class DeleteShapeFigureCommand extends Command {

	private static final String Label = "delete textFigure";

	private Shape shape;

	private SymbolType symbolType;

	private Vector<CompartmentFigure> symbolFigures =
			new Vector<CompartmentFigure>();

	public DeleteShapeFigureCommand() {
		super(Label);
	}

	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() {
		if (shape != null)
			symbolType = shape.getSymbol();
		if (symbolType != null) {
			// The copy must be taken before clear, because clear empties the very list the figures
			// came from and undo would have nothing to restore.
			symbolFigures =
					new Vector<CompartmentFigure>(symbolType.getFigure());
			symbolType.getFigure().clear();
		}
		if (shape != null)
			shape.setSymbol(null);
	}

	@Override
	public void redo() {
		if (symbolType != null)
			symbolType.getFigure().clear();
		if (shape != null)
			shape.setSymbol(null);
	}

	@Override
	public void undo() {
		// Undo appends the saved figures to whatever the list holds at that moment.
		if (symbolType != null)
			symbolType.getFigure().addAll(symbolFigures);
		if (shape != null)
			shape.setSymbol(symbolType);
	}

	public Shape getShape() {
		return shape;
	}

	public void setShape(Shape shape) {
		this.shape = shape;
	}
}
