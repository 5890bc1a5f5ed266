/*
 * An abstract-syntax edge in EMF's reflective storage: it ties a source anchor to a target anchor,
 * records its kind, may carry a link label, and refers to its container.
 */
package model.abstractsyntaxlayout.impl;

import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.EdgeKind;
import model.abstractsyntaxlayout.Link;

import vlspec.impl.DynamicElementImpl;

/**
 * Implementation of {@link Edge}; the values live in EMF's reflective storage.
 */
public class EdgeImpl extends DynamicElementImpl implements Edge {
	public Container getContainer() { return get("container"); }
	public void setContainer(Container value) { set("container", value); }
	/**
	 * Source and target are anchors, not nodes; the node at either end is reached through the
	 * anchor's getNode.
	 */
	public Anchor getSourceAnchor() { return get("sourceAnchor"); }
	public void setSourceAnchor(Anchor value) { set("sourceAnchor", value); }
	public Anchor getTargetAnchor() { return get("targetAnchor"); }
	public void setTargetAnchor(Anchor value) { set("targetAnchor", value); }
	public Link getLink() { return get("link"); }
	public void setLink(Link value) { set("link", value); }
	public EdgeKind getKind() { return get("kind"); }
	public void setKind(EdgeKind value) { set("kind", value); }
}
