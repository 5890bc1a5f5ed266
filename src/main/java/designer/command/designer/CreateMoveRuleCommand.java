/*
 * Builds a MOVE rule for one node symbol type and adds it to the rule set of the container's
 * vlspec. The rule holds one symbol of the type on each side, mapped to each other, plus two int
 * parameters named x and y. The right-hand x and y attributes are bound to those parameter names.
 * The sub-commands are created as fields, so redo and undo act on the same objects that execute
 * built. The layout container and symbol type must be set before execute.
 */
package designer.command.designer;

import designer.command.vlspec.CreateSymbolMappingCommand;
import designer.command.vlspec.ToggleSymbolParameterCommand;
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

public class CreateMoveRuleCommand extends Command {

	private SymbolType symbolType;
	private LayoutContainer layoutContainer;
	private Rule rule;
	private LHS lhs;
	private RHS rhs;
	private RuleSet ruleSet;
	private Symbol lhsSymbol;
	private Symbol rhsSymbol;
	private GraphLayout lhsLayout;
	private GraphLayout rhsLayout;
	private CreateNodeSymbolCommand createLhsSymbol = new CreateNodeSymbolCommand();
	private CreateNodeSymbolCommand createRhsSymbol = new CreateNodeSymbolCommand();
	private ToggleSymbolParameterCommand toggleSymbolParameter = new ToggleSymbolParameterCommand("");
	private CreateSymbolMappingCommand createSymbolMapping = new CreateSymbolMappingCommand("create symbol mapping");
	CreateParameterCommand createXParameter = new CreateParameterCommand();
	CreateParameterCommand createYParameter = new CreateParameterCommand();
	private RulesFactory rulesFactory = DesignerModelManager.getRulesFactory();
	private ModelFactory layoutFactory = DesignerModelManager.getDesignerLayoutFactory();

	public CreateMoveRuleCommand(String label) {
		super(label);
	}

	@Override
	public boolean canExecute() {
		// Both values are read by execute without further checks, so a missing one blocks the
		// command here.
		if (layoutContainer == null || symbolType == null)
			return false;
		// Symbol types whose role is EDGE are rejected, so only node types get a move rule.
		if (symbolType.getRole() == SymbolRole.EDGE)
			return false;
		// The nested CreateNodeSymbolCommand reads the type's figure at index 0, so a type with no
		// figure is refused up front.
		if (symbolType.getFigure().size() == 0) {
			return false;
		}

		return true;
	}

	@Override
	public void execute() {
		// This replaces any rule set given through setRuleSet with the one from the container's
		// vlspec.
		this.ruleSet = layoutContainer.getVlspec().getRuleSet();
		this.rule = rulesFactory.createRule();
		this.lhs = rulesFactory.createLHS();
		this.rhs = rulesFactory.createRHS();

		rule.setLhs(lhs);
		rule.setRhs(rhs);
		rule.setKind(RuleKind.MOVE);
		// For example, a type named Circle yields the rule name MoveCircleRule.
		rule.setName("Move" + symbolType.getName() + "Rule");

		lhsLayout = layoutFactory.createGraphLayout();
		lhsLayout.setGraph(lhs);
		lhsLayout.setLayoutContainer(layoutContainer);
		rhsLayout = layoutFactory.createGraphLayout();
		rhsLayout.setGraph(rhs);
		rhsLayout.setLayoutContainer(layoutContainer);
		// One rectangle object serves both sides; CreateNodeSymbolCommand uses only its x and y of
		// 100, and takes the size from the shape's default size, so the -1 values are never read.
		Rectangle rectangle = new Rectangle(100, 100, -1, -1);
		createLhsSymbol.setGraphLayout(lhsLayout);
		createLhsSymbol.setSymbolType(symbolType);
		createLhsSymbol.setRectangle(rectangle);
		createLhsSymbol.execute();
		createRhsSymbol.setGraphLayout(rhsLayout);
		createRhsSymbol.setSymbolType(symbolType);
		createRhsSymbol.setRectangle(rectangle);
		createRhsSymbol.execute();

		// The symbols are only available from the components once both nested commands have
		// executed.
		lhsSymbol = createLhsSymbol.getNodeSymbolComponents().getSymbol();
		rhsSymbol = createRhsSymbol.getNodeSymbolComponents().getSymbol();
		createSymbolMapping.setSource(lhsSymbol);
		createSymbolMapping.setTarget(rhsSymbol);
		createSymbolMapping.setRule(rule);
		createSymbolMapping.execute();

		createXParameter.setName("x");
		createXParameter.setType("int");
		createXParameter.setRule(rule);
		createXParameter.execute();
		createYParameter.setName("y");
		createYParameter.setType("int");
		createYParameter.setRule(rule);
		createYParameter.execute();

		// The parameter toggle is applied to the left-hand symbol, the same object held in
		// lhsSymbol.
		toggleSymbolParameter.setSymbol(createLhsSymbol.getNodeSymbolComponents().getSymbol());
		toggleSymbolParameter.execute();

		// On an RHS symbol with no container, CreateNodeSymbolCommand fills only width and height,
		// so x and y are set here to the expressions "x" and "y", naming the two parameters
		// created above.
		for (Attribute attribute : rhsSymbol.getAttribute()) {
			if (attribute.getName().equals("x"))
				attribute.setExpression("x");
			if (attribute.getName().equals("y"))
				attribute.setExpression("y");
		}

		// The rule is attached to the rule set only after all its parts exist.
		rule.setRuleSet(ruleSet);
	}

	@Override
	public void redo() {
		// Sub-commands are replayed in execute's order, and then the layouts and the rule are
		// reattached.
		createLhsSymbol.redo();
		createRhsSymbol.redo();
		createSymbolMapping.redo();
		createXParameter.redo();
		createYParameter.redo();
		toggleSymbolParameter.redo();
		lhsLayout.setLayoutContainer(layoutContainer);
		rhsLayout.setLayoutContainer(layoutContainer);
		rule.setRuleSet(ruleSet);
	}

	@Override
	public void undo() {
		// The parameter toggle and parameters are undone before the mapping and symbols; the
		// layouts and the rule are then detached by nulling their links, which keeps the objects
		// for redo.
		toggleSymbolParameter.undo();
		createXParameter.undo();
		createYParameter.undo();
		createSymbolMapping.undo();
		createLhsSymbol.undo();
		createRhsSymbol.undo();
		lhsLayout.setLayoutContainer(null);
		rhsLayout.setLayoutContainer(null);
		rule.setRuleSet(null);
	}

	/**
	 * Whatever is set here is overwritten when execute runs.
	 */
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
