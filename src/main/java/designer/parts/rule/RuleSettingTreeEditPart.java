package designer.parts.rule;

import designer.parts.AbstractProjectTreeEditPart;

import java.util.ArrayList;
import java.util.List;

import model.LayoutContainer;

import vlspec.rules.Parameter;
import vlspec.rules.Rule;

/**
 * The contents of a parameter or variable page: a rule whose children are its value parameters
 * (those of no symbol) or its variables. It listens to the rule, so the list follows every change.
 */
public class RuleSettingTreeEditPart extends AbstractProjectTreeEditPart {

	/** Whether the children are the rule's variables rather than its value parameters. */
	private final boolean variables;

	public RuleSettingTreeEditPart(Object model, LayoutContainer layoutContainer, boolean variables) {
		super(model, layoutContainer);
		this.variables = variables;
	}

	public Rule getRule() {
		return (Rule) getModel();
	}

	protected List getModelChildren() {
		if (variables)
			return getRule().getVariable();
		// Symbol parameters belong to the graphs and are left out.
		List<Parameter> list = new ArrayList<Parameter>();
		for (Parameter p : getRule().getParameter())
			if (p.getSymbol().isEmpty())
				list.add(p);
		return list;
	}
}
