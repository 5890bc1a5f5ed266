package vlspec.rules;

import org.eclipse.emf.ecore.EPackage;

import vlspec.rules.impl.RulesPackageImpl;

/**
 * The EMF package of the graphs and rules (nsURI <code>http:///vlspec.rules.ecore</code>).
 */
public interface RulesPackage extends EPackage {
	RulesPackage eINSTANCE = RulesPackageImpl.init();

	RulesFactory getRulesFactory();
}
