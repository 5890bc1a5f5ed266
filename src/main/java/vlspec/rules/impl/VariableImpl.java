package vlspec.rules.impl;

import vlspec.impl.ModelElementImpl;
import vlspec.rules.Rule;
import vlspec.rules.Variable;

/**
 * Implementation of {@link Variable}; the values live in EMF's reflective storage.
 */
public class VariableImpl extends ModelElementImpl implements Variable {
	public String getType() { return get("type"); }
	public Rule getRule() { return get("rule"); }
}
