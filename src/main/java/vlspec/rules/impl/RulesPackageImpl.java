package vlspec.rules.impl;

import vlspec.impl.MetaPackageImpl;
import vlspec.rules.RulesFactory;
import vlspec.rules.RulesPackage;

/**
 * The rules package, loaded from <code>model/vlspec.rules.ecore</code>.
 */
public class RulesPackageImpl extends MetaPackageImpl implements RulesPackage {

	public RulesPackageImpl() {
		super(new RulesFactoryImpl());
	}

	/**
	 * Loads the metamodel on first use and returns this package from the registry.
	 */
	public static RulesPackage init() {
		return (RulesPackage) get("vlspec.rules");
	}

	public RulesFactory getRulesFactory() {
		return (RulesFactory) getEFactoryInstance();
	}
}
