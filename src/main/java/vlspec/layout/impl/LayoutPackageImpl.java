package vlspec.layout.impl;

import vlspec.impl.MetaPackageImpl;
import vlspec.layout.LayoutFactory;
import vlspec.layout.LayoutPackage;

/**
 * The layout package, loaded from <code>model/vlspec.layout.ecore</code>.
 */
public class LayoutPackageImpl extends MetaPackageImpl implements LayoutPackage {

	public LayoutPackageImpl() {
		super(new LayoutFactoryImpl());
	}

	/**
	 * Loads the metamodel on first use and returns this package from the registry.
	 */
	public static LayoutPackage init() {
		return (LayoutPackage) get("vlspec.layout");
	}

	public LayoutFactory getLayoutFactory() {
		return (LayoutFactory) getEFactoryInstance();
	}
}
