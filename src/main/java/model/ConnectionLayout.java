/*
 * Layout element for a connection figure, recording the connection it lays out, a source and a
 * target point, and the shape figure layouts at either end.
 */
package model;

import vlspec.layout.Connection;
import vlspec.layout.Point;

/**
 * The layout of a connection figure.
 */
public interface ConnectionLayout extends LayoutElement {
	Connection getConnection();
	void setConnection(Connection value);
	Point getSourceLocation();
	void setSourceLocation(Point value);
	Point getTargetLocation();
	void setTargetLocation(Point value);
	ShapeFigureLayout getSourceRef();
	void setSourceRef(ShapeFigureLayout value);
	ShapeFigureLayout getTargetRef();
	void setTargetRef(ShapeFigureLayout value);
}
