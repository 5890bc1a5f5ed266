/*
 * Stores a flow layout's direction flag and the alignment and spacing of its major and minor axes
 * by feature name.
 */
package vlspec.layout.impl;

import vlspec.layout.FlowLayout;

/**
 * Implementation of {@link FlowLayout}; the values live in EMF's reflective storage.
 */
public class FlowLayoutImpl extends LayoutImpl implements FlowLayout {
	/**
	 * The key keeps the interface's "horisontal" spelling; the stored Boolean is unboxed, so a
	 * null would throw NullPointerException.
	 */
	public boolean isHorisontal() { return get("horisontal"); }
	public void setHorisontal(boolean value) { set("horisontal", value); }
	public int getMajorAlignment() { return get("majorAlignment"); }
	public void setMajorAlignment(int value) { set("majorAlignment", value); }
	public int getMajorSpacing() { return get("majorSpacing"); }
	public void setMajorSpacing(int value) { set("majorSpacing", value); }
	public int getMinorAlignment() { return get("minorAlignment"); }
	public void setMinorAlignment(int value) { set("minorAlignment", value); }
	public int getMinorSpacing() { return get("minorSpacing"); }
	public void setMinorSpacing(int value) { set("minorSpacing", value); }
}
