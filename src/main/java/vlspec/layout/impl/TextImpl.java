/*
 * Stores a text figure's attribute type, border, fill, font, font colour, text position and
 * opacity under their feature names through the inherited get and set.
 */
package vlspec.layout.impl;

import vlspec.abstractsyntax.AttributeType;
import vlspec.layout.Color;
import vlspec.layout.Font;
import vlspec.layout.Text;

/**
 * Implementation of {@link Text}; the values live in EMF's reflective storage.
 */
public class TextImpl extends FigureImpl implements Text {
	/**
	 * Only a getter exists for the attribute type, as for opacity at the end.
	 */
	public AttributeType getAttributeType() { return get("attributeType"); }
	public int getBorderWidth() { return get("borderWidth"); }
	public void setBorderWidth(int value) { set("borderWidth", value); }
	public int getBorderStyle() { return get("borderStyle"); }
	public void setBorderStyle(int value) { set("borderStyle", value); }
	public Color getBorderColor() { return get("borderColor"); }
	public void setBorderColor(Color value) { set("borderColor", value); }
	public Color getFillColor() { return get("fillColor"); }
	public void setFillColor(Color value) { set("fillColor", value); }
	/**
	 * Font and font colour are separate objects; the colour is not part of Font.
	 */
	public Font getFont() { return get("font"); }
	public void setFont(Font value) { set("font", value); }
	public Color getFontColor() { return get("fontColor"); }
	public void setFontColor(Color value) { set("fontColor", value); }
	public int getTextPosition() { return get("textPosition"); }
	public void setTextPosition(int value) { set("textPosition", value); }
	/**
	 * The Boolean is unboxed, so a null stored value would throw NullPointerException.
	 */
	public boolean isOpaque() { return get("opaque"); }
}
