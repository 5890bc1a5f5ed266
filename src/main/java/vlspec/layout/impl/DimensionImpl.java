package vlspec.layout.impl;

import vlspec.impl.DynamicElementImpl;
import vlspec.layout.Dimension;

/**
 * Implementation of {@link Dimension}; the values live in EMF's reflective storage.
 */
public class DimensionImpl extends DynamicElementImpl implements Dimension {
	public int getWidth() { return get("width"); }
	public void setWidth(int value) { set("width", value); }
	public int getHeight() { return get("height"); }
	public void setHeight(int value) { set("height", value); }
}
