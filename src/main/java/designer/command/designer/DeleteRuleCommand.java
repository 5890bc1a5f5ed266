/*
 * Deletes a rule by detaching the graph layouts of its left side, right side and each NAC from the
 * layout container. After that the vlspec command deletes the rule. canExecute is false until both
 * the rule and the container have been set.
 */
package designer.command.designer;

import java.util.Vector;

import model.GraphLayout;
import model.LayoutContainer;

import org.eclipse.gef.commands.Command;

import vlspec.rules.NAC;
import vlspec.rules.Rule;

/**
 * Lösche einen Regel
 * Dabei werden auch die Muster und NACs gelöscht
 */
public class DeleteRuleCommand extends Command {

	private LayoutContainer layoutContainer;
	private GraphLayout lhsLayout;
	private GraphLayout rhsLayout;
	/**
	 * Holds the layouts of the rule's NACs in the order rule.getNac() gives them. It stays empty
	 * for a rule with no NACs.
	 */
	private Vector<GraphLayout> nacLayouts=new Vector<GraphLayout>();

	private Rule rule;

	private designer.command.vlspec.DeleteRuleCommand deleteRule=new designer.command.vlspec.DeleteRuleCommand();
	
	public DeleteRuleCommand(){
		super("delete rule");
	}
	
	public boolean canExecute(){
		if (rule==null || layoutContainer==null)
			return false;
		return true;
	}

	public void execute(){
		// The layouts are looked up from the rule's own graphs before the vlspec deletion runs,
		// and they are kept for redo and undo.
		lhsLayout=layoutContainer.getGraphLayout(rule.getLhs());
		rhsLayout=layoutContainer.getGraphLayout(rule.getRhs());
		lhsLayout.setLayoutContainer(null);
		rhsLayout.setLayoutContainer(null);
		for (NAC nac: rule.getNac()){
			// Each NAC layout is recorded before it is detached, so that undo can reattach exactly
			// these objects.
			GraphLayout nacLayout=layoutContainer.getGraphLayout(nac);
			nacLayouts.add(nacLayout);
			nacLayout.setLayoutContainer(null);
		}
		deleteRule.setRule(rule);
		deleteRule.execute();
	}

	public void redo(){
		
		lhsLayout.setLayoutContainer(null);
		rhsLayout.setLayoutContainer(null);
		for (GraphLayout nacLayout: nacLayouts){
			nacLayout.setLayoutContainer(null);
		}
		deleteRule.redo();
		
	}

	/**
	 * Every layout is reattached to the container before the vlspec undo restores the rule.
	 */
	public void undo(){
		lhsLayout.setLayoutContainer(layoutContainer);
		rhsLayout.setLayoutContainer(layoutContainer);
		for (GraphLayout nacLayout: nacLayouts){
			nacLayout.setLayoutContainer(layoutContainer);
		}
		deleteRule.undo();
		
	}

	public void setRule(Rule rule) {
		this.rule = rule;
	}

	public LayoutContainer getLayoutContainer() {
		return layoutContainer;
	}

	public void setLayoutContainer(LayoutContainer layoutContainer) {
		this.layoutContainer = layoutContainer;
	}

}
