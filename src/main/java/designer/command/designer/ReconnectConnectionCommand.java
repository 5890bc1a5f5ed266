/*
 * Moves one end of a connection layout to a new point as an undoable command. The isSource flag
 * chooses whether the source or the target location is read, replaced and later restored. execute
 * saves the current location and stores a new layout point built from the draw2d point, so redo
 * and undo only set one of the two saved positions again.
 */
package designer.command.designer;

import designer.model.DesignerModelManager;

import model.ConnectionLayout;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

import vlspec.layout.LayoutFactory;

public class ReconnectConnectionCommand extends Command {
	
	private static final String Command_Label_Resize = "reconnect source command";
	
	/**
	 * The new location of the reconnected connection end.
	 */
	private Point newPoint;

	/**
	 * The layout-model copy of newPoint, built in execute and set again on redo.
	 */
	private vlspec.layout.Point newPosition;
	
	/**
	 * The old location of the reconnected connection end.
	 */
	private vlspec.layout.Point oldPosition;
	/**
	 * flag that indicates whether the source end (else the target end) is reconnected
	 */
	private boolean isSource;
	/**
	 * The connection layout to reconnect.
	 */
	private ConnectionLayout connectionLayout;
	
	private LayoutFactory layoutFactory = DesignerModelManager.getVLSpecLayoutFactory();

	public boolean canExecute() {
		if (connectionLayout == null)
			return false;
		return true;
	}

	/**
	 * The flag must be set before execute and left unchanged, because undo and redo read it again
	 * to pick the same end.
	 */
	public void execute() {
		if (isSource)
			oldPosition = connectionLayout.getSourceLocation();
		else {
			oldPosition = connectionLayout.getTargetLocation();
		}
		// A new layout point is created from newPoint's coordinates, leaving the saved old
		// position untouched for undo.
		newPosition = layoutFactory.createPoint();
		newPosition.setX(newPoint.x);
		newPosition.setY(newPoint.y);
		if (isSource)
			connectionLayout.setSourceLocation(newPosition);
		else {
			connectionLayout.setTargetLocation(newPosition);
		}
	}

	/**
	 * Always returns this fixed label for both the source and the target case.
	 */
	public String getLabel() {
		return Command_Label_Resize;
	}

	public void redo() {
		if (isSource)
			connectionLayout.setSourceLocation(newPosition);
		else {
			connectionLayout.setTargetLocation(newPosition);
		}
	}
	
	/**
	 * Puts back the position saved by execute on the same end that was moved.
	 */
	public void undo() {
		if (isSource)
			connectionLayout.setSourceLocation(oldPosition);
		else {
			connectionLayout.setTargetLocation(oldPosition);
		}
	}
	
	public Point getNewPoint() {
		return newPoint;
	}

	public void setNewPoint(Point newPoint) {
		this.newPoint = newPoint;
	}
	
	public boolean isSource() {
		return isSource;
	}

	public void setSource(boolean isSource) {
		this.isSource = isSource;
	}

	public ConnectionLayout getConnectionLayout() {
		return connectionLayout;
	}

	public void setConnectionLayout(ConnectionLayout connectionLayout) {
		this.connectionLayout = connectionLayout;
	}
	
}
