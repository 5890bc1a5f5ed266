/*
 * Stores an attribute's expression, owning symbol and attribute type by passing feature names to
 * the inherited get and set.
 */
package vlspec.rules.impl;

import vlspec.abstractsyntax.AttributeType;
import vlspec.impl.ModelElementImpl;
import vlspec.rules.Attribute;
import vlspec.rules.Symbol;

/**
 * Implementation of {@link Attribute}; the values live in EMF's reflective storage.
 */
public class AttributeImpl extends ModelElementImpl implements Attribute {
	/**
	 * The string key is the only link between accessor and stored value, and a misspelt key still
	 * compiles.
	 */
	public String getExpression() { return get("expression"); }
	public void setExpression(String value) { set("expression", value); }
	public Symbol getSymbol() { return get("symbol"); }
	public void setSymbol(Symbol value) { set("symbol", value); }
	public AttributeType getAttributeType() { return get("attributeType"); }
	public void setAttributeType(AttributeType value) { set("attributeType", value); }
}
