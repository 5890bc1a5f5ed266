/*
 * EMF factory that creates the designer's layout objects.
 */
package model;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the model package.
 */
public interface ModelFactory extends EFactory {
	/**
	 * Reading this field first reads the package singleton, so ModelPackageImpl.init() has run
	 * before any object is created here.
	 */
	ModelFactory eINSTANCE = ModelPackage.eINSTANCE.getModelFactory();

	LayoutContainer createLayoutContainer();
	GraphLayout createGraphLayout();
	ShapeFigureLayout createShapeFigureLayout();
	ConnectionLayout createConnectionLayout();
	NodeSymbolComponents createNodeSymbolComponents();
	EdgeSymbolComponents createEdgeSymbolComponents();
}
