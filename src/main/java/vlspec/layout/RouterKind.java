/*
 * Connection routers whose ordinal is the EMF value and whose name is the literal.
 */
package vlspec.layout;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The router of a connection.
 */
public enum RouterKind implements Enumerator {
	/**
	 * When the metamodel loads, a literal of value n becomes the constant at index n, so
	 * reordering changes the mapping.
	 */
	DIRECT, MANHATTAN, BENDPOINT;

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
