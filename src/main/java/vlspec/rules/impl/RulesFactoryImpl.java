/*
 * Builds each object of the rules package by handing its metamodel class name to the inherited
 * create. RulesPackageImpl passes a new instance of this factory to its superclass, and
 * getRulesFactory hands that instance back.
 */
package vlspec.rules.impl;

import vlspec.impl.MetaFactoryImpl;
import vlspec.rules.Attribute;
import vlspec.rules.LHS;
import vlspec.rules.Link;
import vlspec.rules.LinkMapping;
import vlspec.rules.NAC;
import vlspec.rules.Parameter;
import vlspec.rules.RHS;
import vlspec.rules.Rule;
import vlspec.rules.RuleSet;
import vlspec.rules.RulesFactory;
import vlspec.rules.StartGraph;
import vlspec.rules.Symbol;
import vlspec.rules.SymbolMapping;
import vlspec.rules.Variable;

/**
 * The factory of the rules package.
 */
public class RulesFactoryImpl extends MetaFactoryImpl implements RulesFactory {
	/**
	 * The string names the metamodel class to build, and the compiler does not check it against
	 * the return type, so both must name the same class.
	 */
	public LHS createLHS() { return create("LHS"); }
	public RHS createRHS() { return create("RHS"); }
	public NAC createNAC() { return create("NAC"); }
	public StartGraph createStartGraph() { return create("StartGraph"); }
	public Rule createRule() { return create("Rule"); }
	public RuleSet createRuleSet() { return create("RuleSet"); }
	public Symbol createSymbol() { return create("Symbol"); }
	public Link createLink() { return create("Link"); }
	public Attribute createAttribute() { return create("Attribute"); }
	public Parameter createParameter() { return create("Parameter"); }
	public Variable createVariable() { return create("Variable"); }
	public SymbolMapping createSymbolMapping() { return create("SymbolMapping"); }
	public LinkMapping createLinkMapping() { return create("LinkMapping"); }
}
