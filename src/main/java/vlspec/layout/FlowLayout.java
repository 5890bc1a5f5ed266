/*
 * Declares the direction flag and the major and minor alignment and spacing of a flow layout
 * manager.
 */
package vlspec.layout;

/**
 * A flow layout manager.
 */
public interface FlowLayout extends Layout {
	boolean isHorisontal();
	void setHorisontal(boolean value);
	int getMajorAlignment();
	void setMajorAlignment(int value);
	int getMajorSpacing();
	void setMajorSpacing(int value);
	int getMinorAlignment();
	void setMinorAlignment(int value);
	int getMinorSpacing();
	void setMinorSpacing(int value);
}
