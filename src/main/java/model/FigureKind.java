package model;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The kind of figure a layout element lays out.
 */
public enum FigureKind implements Enumerator {
	SHAPE_FIGURE, CONNECTION, LINK, ICON_FIGURE;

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
