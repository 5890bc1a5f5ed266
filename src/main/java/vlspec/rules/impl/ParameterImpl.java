/*
 * Keeps a parameter's type string and owning rule under keys passed to the inherited get and set,
 * and exposes its bound symbols as a list with no setter.
 */
package vlspec.rules.impl;

import org.eclipse.emf.common.util.EList;

import vlspec.impl.ModelElementImpl;
import vlspec.rules.Parameter;
import vlspec.rules.Rule;
import vlspec.rules.Symbol;

/**
 * Implementation of {@link Parameter}; the values live in EMF's reflective storage.
 */
public class ParameterImpl extends ModelElementImpl implements Parameter {
	public String getType() { return get("type"); }
	public void setType(String value) { set("type", value); }
	public Rule getRule() { return get("rule"); }
	public void setRule(Rule value) { set("rule", value); }
	public EList<Symbol> getSymbol() { return get("symbol"); }
}
