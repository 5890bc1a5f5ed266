package vlspec.layout.impl;

import vlspec.impl.DynamicElementImpl;
import vlspec.layout.Font;

/**
 * Implementation of {@link Font}; the values live in EMF's reflective storage.
 */
public class FontImpl extends DynamicElementImpl implements Font {
	public String getName() { return get("name"); }
	public void setName(String value) { set("name", value); }
	public int getHeight() { return get("height"); }
	public void setHeight(int value) { set("height", value); }
	public int getStyle() { return get("style"); }
	public void setStyle(int value) { set("style", value); }
}
