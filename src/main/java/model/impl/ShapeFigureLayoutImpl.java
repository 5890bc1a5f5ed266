package model.impl;

import model.ShapeFigureLayout;

import vlspec.layout.Point;
import vlspec.layout.Shape;

/**
 * Implementation of {@link ShapeFigureLayout}; the values live in EMF's reflective storage.
 */
public class ShapeFigureLayoutImpl extends LayoutElementImpl implements ShapeFigureLayout {
	public Shape getShape() { return get("shape"); }
	public void setShape(Shape value) { set("shape", value); }
	public Point getFigureLocation() { return get("figureLocation"); }
	public void setFigureLocation(Point value) { set("figureLocation", value); }
}
