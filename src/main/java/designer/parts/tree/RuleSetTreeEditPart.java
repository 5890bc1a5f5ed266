/*
 * Lists the rules of a rule set under a fixed "Rules" node and answers CREATE_RULE_ACTION with a
 * command that creates a rule. The part registers itself in the viewer's reference map, keyed by
 * its rule set, so the part can be looked up from the model object. Other request types go to the
 * base class.
 */
package designer.parts.tree;

import designer.DesignerPlugin;
import designer.command.designer.CreateRuleCommand;
import designer.model.DesignerHelper;
import designer.parts.AbstractProjectTreeEditPart;

import java.util.List;

import model.LayoutContainer;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;

import vlspec.rules.RuleSet;

/**
 * Tree node "Rules" listing the rules of the rule set; new rules are created here.
 */
public class RuleSetTreeEditPart extends AbstractProjectTreeEditPart {

	public RuleSetTreeEditPart(Object model, LayoutContainer layoutContainer) {
		super(model, layoutContainer);
	}

	public RuleSet getRuleSet() {
		return (RuleSet) getModel();
	}

	protected List getModelChildren() {
		return getRuleSet().getRule();
	}

	public void registerEditPart() {
		// Keyed by the rule set object itself; unregisterEditPart must remove with the same key,
		// or the entry stays behind.
		getITViewer().getRefrencesEditParts().put(getRuleSet(), this);
	}

	public void unregisterEditPart() {
		getITViewer().getRefrencesEditParts().remove(getRuleSet());
	}

	protected String getText() {
		return "Rules";
	}

	protected Image getImage() {
		return JFaceResources.getResources().createImage(ImageDescriptor.createFromFile(DesignerPlugin.class, "icons/box.gif"));
	}

	public boolean understandsRequest(Request req) {
		if (DesignerHelper.CREATE_RULE_ACTION.equals(req.getType()))
			return true;
		return super.understandsRequest(req);
	}

	/**
	 * Answers CREATE_RULE_ACTION with a command that adds an empty rule to this rule set.
	 */
	public Command getCommand(Request req) {
		if (DesignerHelper.CREATE_RULE_ACTION.equals(req.getType())) {
			// The request type string is handed to the command's constructor.
			CreateRuleCommand command = new CreateRuleCommand((String) req.getType());
			command.setRuleSet(getRuleSet());
			// Besides the rule set, the command gets the viewer's layout container.
			command.setLayoutContainer(getLayoutContainer());
			return command;
		}
		// Other request types, including the delete and edit-policy requests, go to the base
		// class.
		return super.getCommand(req);
	}
}
