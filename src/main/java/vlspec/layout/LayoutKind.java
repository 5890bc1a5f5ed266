package vlspec.layout;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The kind of a layout manager (0 XY, 1 stack, 2 border, 3 flow, 4 toolbar).
 */
public enum LayoutKind implements Enumerator {
	XY, STACK, BORDER, FLOW, TOOLBAR;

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
