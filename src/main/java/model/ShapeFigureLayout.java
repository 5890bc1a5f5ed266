package model;

import vlspec.layout.Point;
import vlspec.layout.Shape;

/**
 * The layout of a shape figure.
 */
public interface ShapeFigureLayout extends LayoutElement {
	Shape getShape();
	void setShape(Shape value);
	Point getFigureLocation();
	void setFigureLocation(Point value);
}
