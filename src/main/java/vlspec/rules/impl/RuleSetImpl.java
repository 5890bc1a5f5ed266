package vlspec.rules.impl;

import org.eclipse.emf.common.util.EList;

import vlspec.VLSpec;
import vlspec.impl.DynamicElementImpl;
import vlspec.rules.Rule;
import vlspec.rules.RuleSet;

/**
 * Implementation of {@link RuleSet}; the values live in EMF's reflective storage.
 */
public class RuleSetImpl extends DynamicElementImpl implements RuleSet {
	public EList<Rule> getRule() { return get("rule"); }
	public VLSpec getVlSpec() { return get("vlSpec"); }
}
