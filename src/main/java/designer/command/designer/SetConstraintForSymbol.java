/*
 * Moves and resizes an abstract syntax layout node to the bounds given by setRectangle, with undo
 * and redo. setNode and setRectangle must be called before execute. execute captures the node's
 * current location and dimension before replacing them with the objects built in setRectangle.
 * undo puts the captured objects back and redo applies the new ones again.
 */
package designer.command.designer;

import designer.model.DesignerModelManager;

import model.abstractsyntaxlayout.Node;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

import vlspec.layout.Dimension;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Point;

public class SetConstraintForSymbol extends Command {
	private Point oldLocation;
	private Point newLocation;
	
	
	private Dimension newDimension;
	private Dimension oldDimension;
	
	private LayoutFactory layoutFactory;
	
	private Node node;
	
	private static final String Command_Label_Resize = "move|resize command";
	
	/**
	 * The layout factory is taken once, at construction, and used only by setRectangle.
	 */
	public SetConstraintForSymbol() {
		layoutFactory = DesignerModelManager.getVLSpecLayoutFactory();
	}

	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() {
		oldLocation = node.getLocation();
		oldDimension = node.getDimension();
		
		node.setLocation(newLocation);
		node.setDimension(newDimension);
	}

	

	@Override
	public String getLabel() {
		return Command_Label_Resize;
	}

	@Override
	public void redo() {
		node.setLocation(newLocation);
		node.setDimension(newDimension);
	}

	@Override
	public void undo() {
		node.setLocation(oldLocation);
		node.setDimension(oldDimension);
	}


	/**
	 * Fresh point and dimension objects are created here rather than reusing the rectangle. For
	 * example, a rectangle at (5,6) of size 70x80 becomes location (5,6) and dimension 70x80.
	 */
	public void setRectangle(Rectangle rect) {
		newDimension = layoutFactory.createDimension();
		newLocation = layoutFactory.createPoint();
		
		newLocation.setX(rect.x);
		newLocation.setY(rect.y);
		newDimension.setWidth(rect.width);
		newDimension.setHeight(rect.height);
	}
	
	public Node getNode() {
		return node;
	}

	public void setNode(Node node) {
		this.node = node;
	}

}
