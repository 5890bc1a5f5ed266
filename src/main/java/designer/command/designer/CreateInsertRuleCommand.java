/*
 * Builds a creation rule for a node symbol type and adds it to the language's rule set. The rule
 * gets an empty left-hand side and a right-hand side holding one symbol of the type, created by
 * CreateNodeSymbolCommand. It also gets two int parameters, x and y, to which the symbol's x and y
 * attributes are bound. Both sides get a graph layout in the same layout container. canExecute
 * requires a container and a non-edge symbol type with at least one figure.
 */
package designer.command.designer;

import designer.model.DesignerModelManager;

import model.GraphLayout;
import model.LayoutContainer;
import model.ModelFactory;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Attribute;
import vlspec.rules.LHS;
import vlspec.rules.RHS;
import vlspec.rules.Rule;
import vlspec.rules.RuleKind;
import vlspec.rules.RuleSet;
import vlspec.rules.RulesFactory;
import vlspec.rules.Symbol;

public class CreateInsertRuleCommand extends Command {
	
	private SymbolType symbolType;
	private LayoutContainer layoutContainer;
	
	private Rule rule;
	private LHS lhs;
	private RHS rhs;
	
	private RuleSet ruleSet;
	
	private Symbol rhsSymbol;
	
	private GraphLayout lhsLayout;
	private GraphLayout rhsLayout;
	
	/**
	 * Sub-commands are created once in the constructor and reused by execute, undo and redo.
	 */
	private CreateNodeSymbolCommand createRhsSymbol;
	
	CreateParameterCommand createXParameter;
	CreateParameterCommand createYParameter;
	
	private RulesFactory rulesFactory;
	private ModelFactory layoutFactory;

	public CreateInsertRuleCommand(String label) {
		super(label);
		createRhsSymbol = new CreateNodeSymbolCommand();
		createXParameter = new CreateParameterCommand();
		createYParameter = new CreateParameterCommand();
		rulesFactory = DesignerModelManager.getRulesFactory();
		layoutFactory =  DesignerModelManager.getDesignerLayoutFactory();
	}

	@Override
	public boolean canExecute() {
		if (layoutContainer == null) return false;
		if (symbolType == null) return false;
		if (symbolType.getRole() == SymbolRole.EDGE) return false;
		if (symbolType.getFigure().size() == 0) return false;
		return true;
	}

	@Override
	public void execute() {
	
		// The rule set is always read from the container here, so a value passed to setRuleSet is
		// replaced.
		ruleSet = layoutContainer.getVlspec().getRuleSet();
		
		rule = rulesFactory.createRule();
		lhs = rulesFactory.createLHS();
		rhs = rulesFactory.createRHS();
		rule.setLhs(lhs);
		rule.setRhs(rhs);
		rule.setKind(RuleKind.CREATE);
		// For example, a type named Circle gives the rule name CreateCircleRule.
		rule.setName("Create" + symbolType.getName() + "Rule");

		
		lhsLayout = layoutFactory.createGraphLayout();
		lhsLayout.setGraph(lhs);
		lhsLayout.setLayoutContainer(layoutContainer);
		
		rhsLayout = layoutFactory.createGraphLayout();
		rhsLayout.setGraph(rhs);
		rhsLayout.setLayoutContainer(layoutContainer);
		
		
		// Position (100, 100) with width and height -1 is handed unchanged to the node symbol
		// command.
		Rectangle rectangle = new Rectangle(100, 100, -1, -1);	
		
		createRhsSymbol.setGraphLayout(rhsLayout);
		createRhsSymbol.setSymbolType(symbolType);
		createRhsSymbol.setRectangle(rectangle);		
		createRhsSymbol.execute();
		rhsSymbol = createRhsSymbol.getNodeSymbolComponents().getSymbol();
		
		
		
		createXParameter.setName("x");
		createXParameter.setType("int");
		createXParameter.setRule(rule);
		createXParameter.execute();
		
		createYParameter.setName("y");
		createYParameter.setType("int");
		createYParameter.setRule(rule);
		createYParameter.execute();
		
		// bind the position attributes of the new symbol to the rule parameters
		for (Attribute attribute : rhsSymbol.getAttribute()) {
			if (attribute.getName().equals("x")) {
				attribute.setExpression("x");
			} 
			if (attribute.getName().equals("y")) {
				attribute.setExpression("y");
			}
		}
		
		// The rule joins the rule set last, after its sides, symbol and parameters exist.
		rule.setRuleSet(ruleSet);
		
	}

	@Override
	public void redo() {
		createRhsSymbol.redo();
		createXParameter.redo();
		createYParameter.redo();
		lhsLayout.setLayoutContainer(layoutContainer);
		rhsLayout.setLayoutContainer(layoutContainer);
		rule.setRuleSet(ruleSet);
	}

	@Override
	public void undo() {
		// Undo removes the parameters and the symbol before detaching the layouts and the rule;
		// redo replays them in execute's order.
		createXParameter.undo();
		createYParameter.undo();
		createRhsSymbol.undo();
		lhsLayout.setLayoutContainer(null);
		rhsLayout.setLayoutContainer(null);
		rule.setRuleSet(null);
	}

	public void setRuleSet(RuleSet ruleSet) {
		this.ruleSet = ruleSet;
	}

	public void setLayoutContainer(LayoutContainer layoutModel) {
		this.layoutContainer = layoutModel;
	}

	public SymbolType getSymbolType() {
		return symbolType;
	}

	public void setSymbolType(SymbolType symbolType) {
		this.symbolType = symbolType;
	}

}
