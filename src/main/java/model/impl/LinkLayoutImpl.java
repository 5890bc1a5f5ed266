package model.impl;

import model.LinkLayout;

/**
 * Implementation of {@link LinkLayout}; the values live in EMF's reflective storage.
 */
public class LinkLayoutImpl extends LayoutElementImpl implements LinkLayout {
}
