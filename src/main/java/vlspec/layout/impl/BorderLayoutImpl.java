package vlspec.layout.impl;

import vlspec.layout.BorderLayout;

/**
 * Implementation of {@link BorderLayout}; the values live in EMF's reflective storage.
 */
public class BorderLayoutImpl extends LayoutImpl implements BorderLayout {
	public int getHorisontalSpacing() { return get("horisontalSpacing"); }
	public void setHorisontalSpacing(int value) { set("horisontalSpacing", value); }
	public int getVerticalSpacing() { return get("verticalSpacing"); }
	public void setVerticalSpacing(int value) { set("verticalSpacing", value); }
}
