/*
 * Shape outlines; the ordinal is the EMF value and the name, spelling included, is the literal.
 */
package vlspec.layout;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The outline of a shape.
 */
public enum ShapeKind implements Enumerator {
	/**
	 * The literal string of ROUNDED_RETANGLE is exactly this name.
	 */
	RECTANGLE, ELLIPSE, ROUNDED_RETANGLE, POLYGON;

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
