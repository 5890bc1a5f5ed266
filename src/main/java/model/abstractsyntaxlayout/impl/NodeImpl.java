/*
 * A symbol type drawn as a node of the abstract-syntax diagram, with location, dimension, anchors
 * and attributes, all kept by feature name in EMF's reflective storage.
 */
package model.abstractsyntaxlayout.impl;

import org.eclipse.emf.common.util.EList;

import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Attribute;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Node;
import model.abstractsyntaxlayout.NodeKind;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.impl.DynamicElementImpl;
import vlspec.layout.Dimension;
import vlspec.layout.Point;

/**
 * Implementation of {@link Node}; the values live in EMF's reflective storage.
 */
public class NodeImpl extends DynamicElementImpl implements Node {
	public Container getContainer() { return get("container"); }
	public void setContainer(Container value) { set("container", value); }
	public void setKind(NodeKind value) { set("kind", value); }
	public SymbolType getSymbolType() { return get("symbolType"); }
	public void setSymbolType(SymbolType value) { set("symbolType", value); }
	/**
	 * Anchors and attributes are lists with no setters; callers change them through the returned
	 * list.
	 */
	public EList<Anchor> getAnchors() { return get("anchors"); }
	public EList<Attribute> getAttributes() { return get("attributes"); }
	public Point getLocation() { return get("location"); }
	public void setLocation(Point value) { set("location", value); }
	public Dimension getDimension() { return get("dimension"); }
	public void setDimension(Dimension value) { set("dimension", value); }

	/**
	 * Linear scan in list order comparing attribute types by identity, so an equal but distinct
	 * object is not found; returns the first match, or null.
	 */
	public Attribute getAttribute(AttributeType attributeType) {
		for (Attribute attribute : getAttributes()) {
			if (attribute.getAttributeType() == attributeType)
				return attribute;
		}
		return null;
	}
}
