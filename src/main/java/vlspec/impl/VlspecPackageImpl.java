package vlspec.impl;

import vlspec.VlspecFactory;
import vlspec.VlspecPackage;

/**
 * The vlspec package, loaded from <code>model/vlspec.ecore</code>.
 */
public class VlspecPackageImpl extends MetaPackageImpl implements VlspecPackage {

	public VlspecPackageImpl() {
		super(new VlspecFactoryImpl());
	}

	/**
	 * Loads the metamodel on first use and returns this package from the registry.
	 */
	public static VlspecPackage init() {
		return (VlspecPackage) get("vlspec");
	}

	public VlspecFactory getVlspecFactory() {
		return (VlspecFactory) getEFactoryInstance();
	}
}
