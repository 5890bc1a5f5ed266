/*
 * Reads and writes a rule's kind, left and right sides and owning rule set, and hands out its NAC,
 * parameter and variable lists, all through the inherited get and set keyed by feature name.
 */
package vlspec.rules.impl;

import org.eclipse.emf.common.util.EList;

import vlspec.impl.ModelElementImpl;
import vlspec.rules.LHS;
import vlspec.rules.NAC;
import vlspec.rules.Parameter;
import vlspec.rules.RHS;
import vlspec.rules.Rule;
import vlspec.rules.RuleKind;
import vlspec.rules.RuleSet;
import vlspec.rules.Variable;

/**
 * Implementation of {@link Rule}; the values live in EMF's reflective storage.
 */
public class RuleImpl extends ModelElementImpl implements Rule {
	public void setKind(RuleKind value) { set("kind", value); }
	/**
	 * get takes its result type from the declared return type, so a key holding some other type is
	 * caught only at run time, as a ClassCastException.
	 */
	public LHS getLhs() { return get("lhs"); }
	public void setLhs(LHS value) { set("lhs", value); }
	public RHS getRhs() { return get("rhs"); }
	public void setRhs(RHS value) { set("rhs", value); }
	public EList<NAC> getNac() { return get("nac"); }
	public EList<Parameter> getParameter() { return get("parameter"); }
	public EList<Variable> getVariable() { return get("variable"); }
	public RuleSet getRuleSet() { return get("ruleSet"); }
	public void setRuleSet(RuleSet value) { set("ruleSet", value); }
}
