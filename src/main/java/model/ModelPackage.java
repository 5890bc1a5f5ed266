package model;

import org.eclipse.emf.ecore.EPackage;

import model.impl.ModelPackageImpl;

/**
 * The EMF package of the designer layout (nsURI <code>http:///model.ecore</code>).
 */
public interface ModelPackage extends EPackage {
	ModelPackage eINSTANCE = ModelPackageImpl.init();

	ModelFactory getModelFactory();
}
