/*
 * Holds an attribute type's place inside an abstract-syntax node, storing both the owning node and
 * the type by feature name in EMF's reflective storage.
 */
package model.abstractsyntaxlayout.impl;

import model.abstractsyntaxlayout.Attribute;
import model.abstractsyntaxlayout.Node;

import vlspec.abstractsyntax.AttributeType;
import vlspec.impl.DynamicElementImpl;

/**
 * Implementation of {@link Attribute}; the values live in EMF's reflective storage.
 */
public class AttributeImpl extends DynamicElementImpl implements Attribute {
	public Node getNode() { return get("node"); }
	public void setNode(Node value) { set("node", value); }
	public AttributeType getAttributeType() { return get("attributeType"); }
	public void setAttributeType(AttributeType value) { set("attributeType", value); }
}
