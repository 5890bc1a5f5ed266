/*
 * Factory contract with one create method per class of the rules package, reached through
 * eINSTANCE.
 */
package vlspec.rules;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the rules package.
 */
public interface RulesFactory extends EFactory {
	/**
	 * Reading this field first initialises RulesPackage.eINSTANCE, which runs
	 * RulesPackageImpl.init().
	 */
	RulesFactory eINSTANCE = RulesPackage.eINSTANCE.getRulesFactory();

	LHS createLHS();
	RHS createRHS();
	NAC createNAC();
	StartGraph createStartGraph();
	Rule createRule();
	RuleSet createRuleSet();
	Symbol createSymbol();
	Link createLink();
	Attribute createAttribute();
	Parameter createParameter();
	Variable createVariable();
	SymbolMapping createSymbolMapping();
	LinkMapping createLinkMapping();
}
