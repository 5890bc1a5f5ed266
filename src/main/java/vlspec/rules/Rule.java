package vlspec.rules;

import org.eclipse.emf.common.util.EList;

import vlspec.ModelElement;

/**
 * A rule: left- and right-hand side, NACs, parameters, variables and mappings.
 */
public interface Rule extends ModelElement {
	void setKind(RuleKind value);
	LHS getLhs();
	void setLhs(LHS value);
	RHS getRhs();
	void setRhs(RHS value);
	EList<NAC> getNac();
	EList<Parameter> getParameter();
	EList<Variable> getVariable();
	RuleSet getRuleSet();
	void setRuleSet(RuleSet value);
}
