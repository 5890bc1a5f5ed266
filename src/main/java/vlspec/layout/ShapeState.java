package vlspec.layout;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The state in which a shape is shown: primary, secondary or as an icon.
 */
public enum ShapeState implements Enumerator {
	PRIMARY, SECONDARY, ICON;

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
