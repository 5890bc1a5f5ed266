package model.abstractsyntaxlayout;

import org.eclipse.emf.ecore.EPackage;

import model.abstractsyntaxlayout.impl.AbstractsyntaxlayoutPackageImpl;

/**
 * The EMF package of the abstract-syntax diagram (nsURI <code>http:///model.abstractsyntaxlayout.ecore</code>).
 */
public interface AbstractsyntaxlayoutPackage extends EPackage {
	AbstractsyntaxlayoutPackage eINSTANCE = AbstractsyntaxlayoutPackageImpl.init();

	AbstractsyntaxlayoutFactory getAbstractsyntaxlayoutFactory();
}
