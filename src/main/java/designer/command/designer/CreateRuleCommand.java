package designer.command.designer;

import designer.model.DesignerModelManager;

import model.GraphLayout;
import model.LayoutContainer;
import model.ModelFactory;

import org.eclipse.gef.commands.Command;

import vlspec.rules.LHS;
import vlspec.rules.RHS;
import vlspec.rules.Rule;
import vlspec.rules.RuleSet;
import vlspec.rules.RulesFactory;

/* ---------------------------------------------------------------------
 * This command creates a rule. A rule consists of a rule
 * and LHS and RHS graphs, which are initially empty. In addition, an
 * rule layout is added. 
 * ---------------------------------------------------------------------
 * Concrete rule command are responsible to fill the LHS and RHS graphs
 * with nodes, edges, ...
 * --------------------------------------------------------------------- */
public class CreateRuleCommand extends Command {

	/**
	 * The model objects for that the command was created.
	 */
	private Rule rule;
	private LHS lhs;
	private RHS rhs;
	private RuleSet ruleSet;
	/**
	 * The rule name is "rule" unless setName is called before execute.
	 */
	private String name = "rule";
	private LayoutContainer layoutContainer;
	private GraphLayout lhsLayout;
	private GraphLayout rhsLayout;
	
	/**
	 * Factories for rule objects.
	 */
	private RulesFactory rulesFactory = DesignerModelManager.getRulesFactory();	
	private ModelFactory layoutFactory = DesignerModelManager.getDesignerLayoutFactory();	

	/**
	 * Constructor.
	 */
	public CreateRuleCommand(String label) {
		super(label);
	}

	/**
	 * A rule can only be created inside a rule set, with a layout container for its two graph
	 * layouts.
	 */
	@Override
	public boolean canExecute() {
		if (ruleSet == null || layoutContainer == null) 
			return false;
		return true;
	}

	@Override
	public void execute() {
		// The LHS and RHS start empty; subclasses fill them after calling this method.
		rule = rulesFactory.createRule();
		lhs = rulesFactory.createLHS();
		rhs = rulesFactory.createRHS();
		rule.setName(name);
		rule.setLhs(lhs);
		rule.setRhs(rhs);
		
		lhsLayout = layoutFactory.createGraphLayout();
		lhsLayout.setGraph(lhs);
		lhsLayout.setLayoutContainer(layoutContainer);
	
		rhsLayout = layoutFactory.createGraphLayout();
		rhsLayout.setGraph(rhs);
		rhsLayout.setLayoutContainer(layoutContainer);
		
		// The rule is attached to its rule set after its graphs and layouts are complete.
		rule.setRuleSet(ruleSet);
		}

	@Override
	public void redo() {
		lhsLayout.setLayoutContainer(layoutContainer);
		rhsLayout.setLayoutContainer(layoutContainer);
		rule.setRuleSet(ruleSet);
	}

	/**
	 * Only detaches the layouts and the rule. The objects are kept, so redo reattaches the same
	 * instances.
	 */
	@Override
	public void undo() {
		lhsLayout.setLayoutContainer(null);
		rhsLayout.setLayoutContainer(null);
		rule.setRuleSet(null);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRuleSet(RuleSet ruleSet) {
		this.ruleSet = ruleSet;
	}
	
	public void setLayoutContainer(LayoutContainer layoutModel) {
		this.layoutContainer = layoutModel;
	}

	public Rule getRule() {
		return rule;
	}

	/**
	 * Null until execute has run.
	 */
	public GraphLayout getLHSLayout() {
		return lhsLayout;
	}

	public GraphLayout getRHSLayout() {
		return rhsLayout;
	}
}
