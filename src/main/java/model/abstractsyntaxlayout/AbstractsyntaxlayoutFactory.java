/*
 * EMF factory that creates the objects of the abstract-syntax diagram.
 */
package model.abstractsyntaxlayout;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the abstractsyntaxlayout package.
 */
public interface AbstractsyntaxlayoutFactory extends EFactory {
	/**
	 * Taken from the package singleton, whose initialisation runs when this field is first read.
	 */
	AbstractsyntaxlayoutFactory eINSTANCE = AbstractsyntaxlayoutPackage.eINSTANCE.getAbstractsyntaxlayoutFactory();

	Container createContainer();
	Node createNode();
	Anchor createAnchor();
	Attribute createAttribute();
	Edge createEdge();
	Link createLink();
}
