/*
 * Rule parameter contract: a type string, the owning rule and the list of symbols bound to it.
 */
package vlspec.rules;

import org.eclipse.emf.common.util.EList;

import vlspec.ModelElement;

/**
 * A parameter of a rule.
 */
public interface Parameter extends ModelElement {
	String getType();
	void setType(String value);
	Rule getRule();
	void setRule(Rule value);
	EList<Symbol> getSymbol();
}
