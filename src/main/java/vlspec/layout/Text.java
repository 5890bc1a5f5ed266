/*
 * Declares a text figure's attribute type, border, fill, font, text position and opacity.
 */
package vlspec.layout;

import vlspec.abstractsyntax.AttributeType;

/**
 * A text figure that shows the value of an attribute type.
 */
public interface Text extends Figure {
	/**
	 * The attribute type, like opacity below, has only a getter in this interface.
	 */
	AttributeType getAttributeType();
	int getBorderWidth();
	void setBorderWidth(int value);
	int getBorderStyle();
	void setBorderStyle(int value);
	Color getBorderColor();
	void setBorderColor(Color value);
	Color getFillColor();
	void setFillColor(Color value);
	Font getFont();
	void setFont(Font value);
	Color getFontColor();
	void setFontColor(Color value);
	int getTextPosition();
	void setTextPosition(int value);
	boolean isOpaque();
}
