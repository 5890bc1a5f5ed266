package model.abstractsyntaxlayout.impl;

import model.abstractsyntaxlayout.AbstractsyntaxlayoutFactory;
import model.abstractsyntaxlayout.AbstractsyntaxlayoutPackage;

import vlspec.impl.MetaPackageImpl;

/**
 * The abstractsyntaxlayout package, loaded from <code>model/model.abstractsyntaxlayout.ecore</code>.
 */
public class AbstractsyntaxlayoutPackageImpl extends MetaPackageImpl implements AbstractsyntaxlayoutPackage {

	public AbstractsyntaxlayoutPackageImpl() {
		super(new AbstractsyntaxlayoutFactoryImpl());
	}

	/**
	 * Loads the metamodel on first use and returns this package from the registry.
	 */
	public static AbstractsyntaxlayoutPackage init() {
		return (AbstractsyntaxlayoutPackage) get("model.abstractsyntaxlayout");
	}

	public AbstractsyntaxlayoutFactory getAbstractsyntaxlayoutFactory() {
		return (AbstractsyntaxlayoutFactory) getEFactoryInstance();
	}
}
