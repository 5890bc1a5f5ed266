package model.abstractsyntaxlayout;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Dimension;
import vlspec.layout.Point;

/**
 * A symbol type shown as a node of the abstract-syntax diagram.
 */
public interface Node extends EObject {
	Container getContainer();
	void setContainer(Container value);
	void setKind(NodeKind value);
	SymbolType getSymbolType();
	void setSymbolType(SymbolType value);
	EList<Anchor> getAnchors();
	EList<Attribute> getAttributes();
	Point getLocation();
	void setLocation(Point value);
	Dimension getDimension();
	void setDimension(Dimension value);

	/**
	 * The attribute of this attribute type, or null.
	 */
	Attribute getAttribute(AttributeType attributeType);
}
