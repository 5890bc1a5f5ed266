package designer.parts.rule;

import model.LayoutContainer;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

import vlspec.rules.Parameter;
import vlspec.rules.Rule;
import vlspec.rules.Variable;

/**
 * Creates the parts of a rule's parameter or variable page: the rule as contents, listing either
 * its value parameters or its variables.
 */
public class RuleSettingPartFactory implements EditPartFactory {

	private final LayoutContainer layoutModel;

	/** Whether the rule's part lists its variables rather than its value parameters. */
	private final boolean variables;

	public RuleSettingPartFactory(LayoutContainer layoutModel, boolean variables) {
		this.layoutModel = layoutModel;
		this.variables = variables;
	}

	public EditPart createEditPart(EditPart context, Object model) {
		if (model instanceof Rule)
			return new RuleSettingTreeEditPart(model, layoutModel, variables);
		if (model instanceof Parameter)
			return new ParameterTreeEditPart(model, layoutModel);
		if (model instanceof Variable)
			return new VariableTreeEditPart(model, layoutModel);
		return null;
	}
}
