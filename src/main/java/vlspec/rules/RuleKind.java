/*
 * Four rule kinds as an EMF Enumerator; values are ordinals, so reordering the constants renumbers
 * them.
 */
package vlspec.rules;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The kind of a rule.
 */
public enum RuleKind implements Enumerator {
	CREATE, DELETE, EDIT, MOVE;

	public int getValue() {
		return ordinal();
	}

	public String getName() {
		return name();
	}

	public String getLiteral() {
		return name();
	}
}
