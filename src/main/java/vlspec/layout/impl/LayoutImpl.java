package vlspec.layout.impl;

import vlspec.impl.DynamicElementImpl;
import vlspec.layout.Layout;
import vlspec.layout.LayoutKind;

/**
 * Implementation of {@link Layout}; the values live in EMF's reflective storage.
 */
public abstract class LayoutImpl extends DynamicElementImpl implements Layout {
	public LayoutKind getKind() { return get("kind"); }
	public void setKind(LayoutKind value) { set("kind", value); }
}
