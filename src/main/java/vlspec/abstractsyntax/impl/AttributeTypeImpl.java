/*
 * Attribute type kept in EMF's reflective storage: a type given as a String, its owning symbol
 * type, and lists of rule attributes and text layouts.
 */
package vlspec.abstractsyntax.impl;

import org.eclipse.emf.common.util.EList;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.impl.ModelElementImpl;
import vlspec.layout.Text;
import vlspec.rules.Attribute;

/**
 * Implementation of {@link AttributeType}; the values live in EMF's reflective storage.
 */
public class AttributeTypeImpl extends ModelElementImpl implements AttributeType {
	/**
	 * The type is a plain String, with no check here against any set of allowed types.
	 */
	public String getType() { return get("type"); }
	public void setType(String value) { set("type", value); }
	public SymbolType getSymbolType() { return get("symbolType"); }
	public void setSymbolType(SymbolType value) { set("symbolType", value); }
	public EList<Attribute> getAttribute() { return get("attribute"); }
	public EList<Text> getTextLayout() { return get("textLayout"); }
}
