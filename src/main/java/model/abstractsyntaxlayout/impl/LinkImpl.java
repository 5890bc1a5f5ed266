package model.abstractsyntaxlayout.impl;

import model.abstractsyntaxlayout.Link;

import vlspec.abstractsyntax.LinkType;
import vlspec.impl.DynamicElementImpl;
import vlspec.layout.Point;

/**
 * Implementation of {@link Link}; the values live in EMF's reflective storage.
 */
public class LinkImpl extends DynamicElementImpl implements Link {
	public LinkType getLinkType() { return get("linkType"); }
	public void setLinkType(LinkType value) { set("linkType", value); }
	public Point getLocation() { return get("location"); }
	public void setLocation(Point value) { set("location", value); }
}
