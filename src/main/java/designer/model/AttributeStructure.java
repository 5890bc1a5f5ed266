/*
 * Holds one symbol, one attribute and one attribute type, and links or unlinks that attribute to
 * the attribute lists of both owners together. createAttribute adds the attribute to the type
 * first and then to the symbol, and destroyAttribute removes it in the reverse order.
 */
package designer.model;

import vlspec.abstractsyntax.AttributeType;
import vlspec.rules.Attribute;
import vlspec.rules.Symbol;

public class AttributeStructure {

	private AttributeType attributeType;
	private Attribute	  attribute;
	private Symbol symbol;

	public AttributeStructure(Symbol symbol, Attribute attribute, AttributeType attributeType) {
		super();
		this.symbol 		= symbol;
		this.attribute 		= attribute;
		this.attributeType 	= attributeType;
	}
	
	/**
	 * Create the attribute structure between symbol and attributeType
	 * using attribute
	 */
	public void createAttribute() {
		attributeType.getAttribute().add(attribute);
		symbol.getAttribute().add(attribute);
	}
	
	/**
	 * Undoes createAttribute by removing the attribute from the symbol first and then from the
	 * stored type.
	 */
	public void destroyAttribute() {
		symbol.getAttribute().remove(attribute);
		attributeType.getAttribute().remove(attribute);
		
	}
	
	/**
	 * Only the attribute's own type reference changes; the stored attributeType field and both
	 * owners' lists stay as they were.
	 */
	public void moveAttribute(AttributeType attributeType) {
		attribute.setAttributeType(attributeType);
	}
	/**
	 * @return Returns the attribute.
	 */
	public Attribute getAttribute() {
		return attribute;
	}
	/**
	 * @return Returns the attributeType.
	 */
	public AttributeType getAttributeType() {
		return attributeType;
	}
	/**
	 * @return Returns the symbol.
	 */
	public Symbol getSymbol() {
		return symbol;
	}
}
