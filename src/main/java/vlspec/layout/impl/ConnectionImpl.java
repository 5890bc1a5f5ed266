/*
 * Keeps a connection's router, stroke colour, width and style, and its begin and end anchor lists,
 * under their feature names.
 */
package vlspec.layout.impl;

import org.eclipse.emf.common.util.EList;

import vlspec.layout.Anchor;
import vlspec.layout.Color;
import vlspec.layout.Connection;
import vlspec.layout.RouterKind;

/**
 * Implementation of {@link Connection}; the values live in EMF's reflective storage.
 */
public class ConnectionImpl extends CompartmentFigureImpl implements Connection {
	public RouterKind getRouter() { return get("router"); }
	public Color getStrokeColor() { return get("strokeColor"); }
	public void setStrokeColor(Color value) { set("strokeColor", value); }
	/**
	 * The int return unboxes the stored Integer; a null value would throw NullPointerException.
	 */
	public int getStrokeWidth() { return get("strokeWidth"); }
	public void setStrokeWidth(int value) { set("strokeWidth", value); }
	public int getStrokeStyle() { return get("strokeStyle"); }
	public void setStrokeStyle(int value) { set("strokeStyle", value); }
	/**
	 * Begin and end anchors are separate lists, both reached only through their getters.
	 */
	public EList<Anchor> getBeginAnchor() { return get("beginAnchor"); }
	public EList<Anchor> getEndAnchor() { return get("endAnchor"); }
}
