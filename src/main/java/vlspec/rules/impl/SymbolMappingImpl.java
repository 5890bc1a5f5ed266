/*
 * Keeps a symbol mapping's owning rule, origin symbol and image symbol under the keys rule, origin
 * and image, read and written through the inherited get and set.
 */
package vlspec.rules.impl;

import vlspec.impl.DynamicElementImpl;
import vlspec.rules.Rule;
import vlspec.rules.Symbol;
import vlspec.rules.SymbolMapping;

/**
 * Implementation of {@link SymbolMapping}; the values live in EMF's reflective storage.
 */
public class SymbolMappingImpl extends DynamicElementImpl implements SymbolMapping {
	public Rule getRule() { return get("rule"); }
	public void setRule(Rule value) { set("rule", value); }
	public Symbol getOrigin() { return get("origin"); }
	public void setOrigin(Symbol value) { set("origin", value); }
	public Symbol getImage() { return get("image"); }
	public void setImage(Symbol value) { set("image", value); }
}
