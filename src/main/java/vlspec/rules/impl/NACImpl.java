package vlspec.rules.impl;

import vlspec.rules.NAC;
import vlspec.rules.Rule;

/**
 * Implementation of {@link NAC}; the values live in EMF's reflective storage.
 */
public class NACImpl extends GraphImpl implements NAC {
	public Rule getRule() { return get("rule"); }
	public void setRule(Rule value) { set("rule", value); }
}
