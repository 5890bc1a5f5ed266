package vlspec.layout.impl;

import vlspec.impl.DynamicElementImpl;
import vlspec.layout.Point;

/**
 * Implementation of {@link Point}; the values live in EMF's reflective storage.
 */
public class PointImpl extends DynamicElementImpl implements Point {
	public int getX() { return get("x"); }
	public void setX(int value) { set("x", value); }
	public int getY() { return get("y"); }
	public void setY(int value) { set("y", value); }
}
