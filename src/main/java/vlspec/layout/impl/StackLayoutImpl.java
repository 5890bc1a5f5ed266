package vlspec.layout.impl;

import vlspec.layout.StackLayout;

/**
 * Implementation of {@link StackLayout}; the values live in EMF's reflective storage.
 */
public class StackLayoutImpl extends LayoutImpl implements StackLayout {
}
