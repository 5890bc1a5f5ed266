package vlspec.rules;

import vlspec.ModelElement;
import vlspec.abstractsyntax.AttributeType;

/**
 * An attribute value (an expression) of a symbol.
 */
public interface Attribute extends ModelElement {
	String getExpression();
	void setExpression(String value);
	Symbol getSymbol();
	void setSymbol(Symbol value);
	AttributeType getAttributeType();
	void setAttributeType(AttributeType value);
}
