package vlspec.layout.impl;

import vlspec.layout.XYLayout;

/**
 * Implementation of {@link XYLayout}; the values live in EMF's reflective storage.
 */
public class XYLayoutImpl extends LayoutImpl implements XYLayout {
}
