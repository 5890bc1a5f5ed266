package vlspec.layout.impl;

import vlspec.layout.ToolbarLayout;

/**
 * Implementation of {@link ToolbarLayout}; the values live in EMF's reflective storage.
 */
public class ToolbarLayoutImpl extends LayoutImpl implements ToolbarLayout {
	public boolean isHorizontal() { return get("horizontal"); }
	public void setHorizontal(boolean value) { set("horizontal", value); }
	public boolean isStrechMajorAxis() { return get("strechMajorAxis"); }
	public boolean isStrechMinorAxis() { return get("strechMinorAxis"); }
	public int getMajorSpacing() { return get("majorSpacing"); }
}
