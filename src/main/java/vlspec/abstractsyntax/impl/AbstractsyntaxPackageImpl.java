package vlspec.abstractsyntax.impl;

import vlspec.abstractsyntax.AbstractsyntaxFactory;
import vlspec.abstractsyntax.AbstractsyntaxPackage;
import vlspec.impl.MetaPackageImpl;

/**
 * The abstractsyntax package, loaded from <code>model/vlspec.abstractsyntax.ecore</code>.
 */
public class AbstractsyntaxPackageImpl extends MetaPackageImpl implements AbstractsyntaxPackage {

	public AbstractsyntaxPackageImpl() {
		super(new AbstractsyntaxFactoryImpl());
	}

	/**
	 * Loads the metamodel on first use and returns this package from the registry.
	 */
	public static AbstractsyntaxPackage init() {
		return (AbstractsyntaxPackage) get("vlspec.abstractsyntax");
	}

	public AbstractsyntaxFactory getAbstractsyntaxFactory() {
		return (AbstractsyntaxFactory) getEFactoryInstance();
	}
}
