package vlspec.rules.impl;

import vlspec.impl.ModelElementImpl;
import vlspec.rules.Rule;
import vlspec.rules.Variable;

/**
 * Implementation of {@link Variable}; the values live in EMF's reflective storage.
 */
public class VariableImpl extends ModelElementImpl implements Variable {
	public String getType() { return get("type"); }
	public void setType(String value) { set("type", value); }
	public Rule getRule() { return get("rule"); }
	public void setRule(Rule value) { set("rule", value); }
}
