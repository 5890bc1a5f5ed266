package designer.figures;

import org.eclipse.draw2d.RotatableDecoration;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Transform;

/**
 * The interface defines extended properties of 2D shape.
 * In this definition included setters of width and 
 * height of shape.  
 */

public interface VLShape extends RotatableDecoration {

	/**
	 * The default location of decorator.
	 */
	public final Point location = new Point();

	/** 
	 * The default transform of decorator.
	 */
	public final Transform transform = new Transform();

	/**
	 * Sets Width of the Shape.
	 * @param width of the Shape.
	 */
	void setWidth(int width);
	
	/**
	 * Sets Height of the Shape.
	 * @param height of the Shape.
	 */
	void setHeight(int height);
	
}
