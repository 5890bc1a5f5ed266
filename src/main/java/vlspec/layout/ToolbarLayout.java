/*
 * Declares a toolbar layout's direction, stretch flags and major spacing; only the direction has a
 * setter.
 */
package vlspec.layout;

/**
 * A toolbar layout manager.
 */
public interface ToolbarLayout extends Layout {
	boolean isHorizontal();
	void setHorizontal(boolean value);
	boolean isStrechMajorAxis();
	boolean isStrechMinorAxis();
	int getMajorSpacing();
}
