/*
 * Kinds of abstract-syntax edge for EMF; each value is the constant's ordinal, so reordering
 * renumbers them.
 */
package model.abstractsyntaxlayout;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The kind of an abstract-syntax edge.
 */
public enum EdgeKind implements Enumerator {
	LINK, GEN, CONTAIN;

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
