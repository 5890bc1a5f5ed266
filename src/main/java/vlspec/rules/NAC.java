package vlspec.rules;

/**
 * A negative application condition of a rule.
 */
public interface NAC extends Graph {
	Rule getRule();
	void setRule(Rule value);
}
