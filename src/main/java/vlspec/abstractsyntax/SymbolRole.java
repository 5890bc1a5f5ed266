package vlspec.abstractsyntax;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Whether a symbol type is a node or an edge.
 */
public enum SymbolRole implements Enumerator {
	NODE, EDGE;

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
