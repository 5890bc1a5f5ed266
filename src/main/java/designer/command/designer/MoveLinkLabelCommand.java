/*
 * Moves a link's label by a delta as an undoable command: execute builds a new point from the
 * current location plus the delta, and undo and redo only swap the kept old and new points back
 * in. Link and delta must be set before execute.
 */
package designer.command.designer;

import designer.model.DesignerModelManager;

import model.abstractsyntaxlayout.Link;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

import vlspec.layout.LayoutFactory;

public class MoveLinkLabelCommand extends Command {
		
	private Link link;
	private Point delta;
	private vlspec.layout.Point oldLocation;
	private vlspec.layout.Point newLocation;
	
	private LayoutFactory layoutFactory = DesignerModelManager.getVLSpecLayoutFactory();
	
	@Override
	public void execute() {
		oldLocation = link.getLocation();
			
		// A new point is created rather than the old one changed, so oldLocation keeps its
		// coordinates for undo; old (10,20) with delta (5,-3) gives (15,17).
		newLocation = layoutFactory.createPoint();
		newLocation.setX(oldLocation.getX() + delta.x);
		newLocation.setY(oldLocation.getY() + delta.y);
			
		link.setLocation(newLocation);
	}

	@Override
	public void redo() {
		link.setLocation(newLocation);
	}
	
	@Override
	public void undo() {
		link.setLocation(oldLocation);
	}
	
	public Point getDelta() {
		return delta;
	}

	public void setDelta(Point delta) {
		this.delta = delta;
	}

	public Link getLink() {
		return link;
	}

	public void setLink(Link link) {
		this.link = link;
	}	
}
