/*
 * Declares the two spacing accessors of a border layout manager.
 */
package vlspec.layout;

/**
 * A border layout manager.
 */
public interface BorderLayout extends Layout {
	/**
	 * The feature key in BorderLayoutImpl keeps this "horisontal" spelling.
	 */
	int getHorisontalSpacing();
	void setHorisontalSpacing(int value);
	int getVerticalSpacing();
	void setVerticalSpacing(int value);
}
