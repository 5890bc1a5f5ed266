/*
 * Moves a containment constraint's reference point to the top-left corner of a rectangle, as an
 * undoable command. setRectangle builds the new Point through the layout factory, and
 * setContainmentConstraint supplies the target. Both must be called before execute, which saves
 * the previous point for undo.
 */
package designer.command.vlspec;

import designer.model.DesignerModelManager;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

import vlspec.layout.ContainmentConstraint;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Point;

public class SetConstraintForContainmentFigure extends Command {

	private static final String Command_Label_Resize = "resize command";

	private ContainmentConstraint containmentConstraint;

	private Point oldLocation;

	private Point newLocation;

	private LayoutFactory vlLayoutFactory =
			DesignerModelManager.getVLSpecLayoutFactory();

	@Override
	public boolean canExecute() {
		if (containmentConstraint == null)
			return false;
		return true;
	}

	@Override
	public void execute() {
		// The previous Point object itself is kept, not a copy, and undo puts that same object
		// back.
		oldLocation = containmentConstraint.getReferencePoint();
		containmentConstraint.setReferencePoint(newLocation);
	}

	/**
	 * The label is fixed here because this class passes no label to the superclass.
	 */
	public String getLabel() {
		return Command_Label_Resize;
	}

	@Override
	public void redo() {
		containmentConstraint.setReferencePoint(newLocation);
	}

	@Override
	public void undo() {
		containmentConstraint.setReferencePoint(oldLocation);
	}

	/**
	 * Only x and y are used; width and height are ignored. For example, a rectangle at (10, 20)
	 * sized 100 by 50 gives the point (10, 20).
	 */
	public void setRectangle(Rectangle rectangle) {
		newLocation = vlLayoutFactory.createPoint();
		newLocation.setX(rectangle.x);
		newLocation.setY(rectangle.y);
	}

	public void setContainmentConstraint(
			ContainmentConstraint containmentConstraint) {
		this.containmentConstraint = containmentConstraint;
	}
}
