package model.abstractsyntaxlayout;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Whether an abstract-syntax node shows a node or an edge symbol type.
 */
public enum NodeKind implements Enumerator {
	NODE_SYMBOL_TYPE, EDGE_SYMBOL_TYPE;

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
