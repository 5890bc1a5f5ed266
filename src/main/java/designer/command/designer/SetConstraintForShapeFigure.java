/*
 * Applies a new bounding rectangle to a shape figure. The location goes to the figure's layout
 * node and the size becomes the shape's default size. For polygons, every point is also scaled by
 * the ratio of new to old size. setRectangle, setDesignerFigureNode and setShape must be called
 * before execute, which records the old location and default size so undo can restore both and
 * scale the points back.
 */
package designer.command.designer;

import designer.model.DesignerModelManager;

import java.util.List;

import model.ShapeFigureLayout;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.geometry.Transform;
import org.eclipse.gef.commands.Command;

import vlspec.layout.Dimension;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Point;
import vlspec.layout.Shape;
import vlspec.layout.ShapeKind;

public class SetConstraintForShapeFigure extends Command {
	private Point oldLocation;
	private Point newLocation;
	
	private Dimension newDimension;
	private Dimension oldDimension;
	
	private LayoutFactory vlLayoutFactory;
	private ShapeFigureLayout designerFigureNode;
	private Shape shape;
	
	
	public SetConstraintForShapeFigure() {
		vlLayoutFactory = DesignerModelManager.getVLSpecLayoutFactory();
	}

	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() {
		// The old values are captured here, because canExecute always returns true and reads
		// nothing.
		oldLocation = designerFigureNode.getFigureLocation();
		oldDimension = shape.getDefaultSize();
		designerFigureNode.setFigureLocation(newLocation);
		
		if (shape.getKind() == ShapeKind.POLYGON) {
			resizePolygon(newDimension,oldDimension);
		}
		
		shape.setDefaultSize(newDimension);
	}

	// scales the polygon points by the ratio between the two sizes
	private void resizePolygon(Dimension newDim,Dimension oldDim) {
		Transform transform = new Transform();
		// For example, an old size of 50x40 and a new one of 100x20 give factors 2.0 and 0.5, so a
		// point at (10,8) moves to (20,4).
		transform.setScale((double) newDim.getWidth() / oldDim.getWidth(),  
				(double) newDim.getHeight() / oldDim.getHeight());
		
		List<Point> list = shape.getPoints();
		for (Point p : list) {
			// Each point is copied into a draw2d point because Transform works on that type. The
			// result is then written back into the shape's own point objects.
			org.eclipse.draw2d.geometry.Point point = new org.eclipse.draw2d.geometry.Point();
			point.x = p.getX();
			point.y = p.getY();
			point = transform.getTransformed(point);
			p.setX(point.x);
			p.setY(point.y);
		}
	}

	@Override
	public void redo() {
		designerFigureNode.setFigureLocation(newLocation);
		
		if (shape.getKind() == ShapeKind.POLYGON) {
			resizePolygon(newDimension,oldDimension);
		}
		shape.setDefaultSize(newDimension);
	}

	@Override
	public void undo() {
		designerFigureNode.setFigureLocation(oldLocation);
		
		if (shape.getKind() == ShapeKind.POLYGON) {
			// Swapping the arguments gives the inverse factors, old over new, to undo the earlier
			// scaling.
			resizePolygon(oldDimension,newDimension);
		}
		
		shape.setDefaultSize(oldDimension);
	}

	/**
	 * Each call builds fresh Point and Dimension objects. For example, a rectangle at (5,6) of
	 * size 70x80 yields location (5,6) and size 70x80.
	 */
	public void setRectangle(Rectangle rect) {
		newDimension = vlLayoutFactory.createDimension();
		newLocation = vlLayoutFactory.createPoint();
		
		newLocation.setX(rect.x);
		newLocation.setY(rect.y);
		newDimension.setWidth(rect.width);
		newDimension.setHeight(rect.height);
	}

	public void setDesignerFigureNode(ShapeFigureLayout designerFigureNode) {
		this.designerFigureNode = designerFigureNode;
	}

	public void setShape(Shape shape) {
		this.shape = shape;
	}

}
