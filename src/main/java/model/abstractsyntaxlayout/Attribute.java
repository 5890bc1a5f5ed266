package model.abstractsyntaxlayout;

import org.eclipse.emf.ecore.EObject;

import vlspec.abstractsyntax.AttributeType;

/**
 * An attribute type shown in an abstract-syntax node.
 */
public interface Attribute extends EObject {
	Node getNode();
	void setNode(Node value);
	AttributeType getAttributeType();
	void setAttributeType(AttributeType value);
}
