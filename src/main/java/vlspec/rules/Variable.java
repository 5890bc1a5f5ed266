package vlspec.rules;

import vlspec.ModelElement;

/**
 * A variable of a rule.
 */
public interface Variable extends ModelElement {
	String getType();
	Rule getRule();
}
