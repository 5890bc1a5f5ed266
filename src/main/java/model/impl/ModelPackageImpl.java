package model.impl;

import model.ModelFactory;
import model.ModelPackage;

import vlspec.impl.MetaPackageImpl;

/**
 * The model package, loaded from <code>model/model.ecore</code>.
 */
public class ModelPackageImpl extends MetaPackageImpl implements ModelPackage {

	public ModelPackageImpl() {
		super(new ModelFactoryImpl());
	}

	/**
	 * Loads the metamodel on first use and returns this package from the registry.
	 */
	public static ModelPackage init() {
		return (ModelPackage) get("model");
	}

	public ModelFactory getModelFactory() {
		return (ModelFactory) getEFactoryInstance();
	}
}
