/*
 * Layout of a connection figure: the connection it lays out, its start and end points, and the
 * shape figure layouts at each end, with the common layout fields inherited from
 * LayoutElementImpl.
 */
package model.impl;

import model.ConnectionLayout;
import model.ShapeFigureLayout;

import vlspec.layout.Connection;
import vlspec.layout.Point;

/**
 * Implementation of {@link ConnectionLayout}; the values live in EMF's reflective storage.
 */
public class ConnectionLayoutImpl extends LayoutElementImpl implements ConnectionLayout {
	public Connection getConnection() { return get("connection"); }
	public void setConnection(Connection value) { set("connection", value); }
	/**
	 * The start and end locations are stored as Point objects, apart from the end shapes held by
	 * sourceRef and targetRef.
	 */
	public Point getSourceLocation() { return get("sourceLocation"); }
	public void setSourceLocation(Point value) { set("sourceLocation", value); }
	public Point getTargetLocation() { return get("targetLocation"); }
	public void setTargetLocation(Point value) { set("targetLocation", value); }
	public ShapeFigureLayout getSourceRef() { return get("sourceRef"); }
	public void setSourceRef(ShapeFigureLayout value) { set("sourceRef", value); }
	public ShapeFigureLayout getTargetRef() { return get("targetRef"); }
	public void setTargetRef(ShapeFigureLayout value) { set("targetRef", value); }
}
