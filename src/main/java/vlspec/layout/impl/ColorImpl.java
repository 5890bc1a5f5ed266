package vlspec.layout.impl;

import vlspec.impl.DynamicElementImpl;
import vlspec.layout.Color;

/**
 * Implementation of {@link Color}; the values live in EMF's reflective storage.
 */
public class ColorImpl extends DynamicElementImpl implements Color {
	public int getRed() { return get("red"); }
	public void setRed(int value) { set("red", value); }
	public int getGreen() { return get("green"); }
	public void setGreen(int value) { set("green", value); }
	public int getBlue() { return get("blue"); }
	public void setBlue(int value) { set("blue", value); }
}
