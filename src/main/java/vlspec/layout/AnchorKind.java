package vlspec.layout;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The kind of an anchor (0 box, 1 ellipse, 2 XY).
 */
public enum AnchorKind implements Enumerator {
	BOX, ELLIPSE, XY;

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
