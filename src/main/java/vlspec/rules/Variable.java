package vlspec.rules;

import vlspec.ModelElement;

/**
 * A variable of a rule.
 */
public interface Variable extends ModelElement {
	String getType();
	void setType(String value);
	Rule getRule();
	void setRule(Rule value);
}
