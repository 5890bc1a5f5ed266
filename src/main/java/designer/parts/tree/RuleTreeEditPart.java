package designer.parts.tree;

import designer.DesignerPlugin;
import designer.command.designer.CreateNACCommand;
import designer.command.designer.DeleteRuleCommand;
import designer.model.DesignerHelper;
import designer.model.NacContainer;
import designer.parts.AbstractProjectTreeEditPart;

import java.util.ArrayList;
import java.util.List;

import model.LayoutContainer;

import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;

import vlspec.rules.Rule;

/**
 * Tree node of a rule: its children are the LHS, the RHS and the NAC container. NACs are added and
 * the rule is deleted from here.
 */
public class RuleTreeEditPart extends AbstractProjectTreeEditPart {

	/** The NAC container, reused so its child part stays matched. */
	private final NacContainer nacContainer;

	public RuleTreeEditPart(Object model, LayoutContainer layoutContainer) {
		super(model, layoutContainer);
		nacContainer = new NacContainer((Rule) model);
	}

	public Rule getRule() {
		return (Rule) getModel();
	}

	protected List getModelChildren() {
		List<Object> list = new ArrayList<Object>();
		if (getRule().getLhs() != null)
			list.add(getRule().getLhs());
		if (getRule().getRhs() != null)
			list.add(getRule().getRhs());
		list.add(nacContainer);
		return list;
	}

	/**
	 * Deletes the rule with its graphs and their layouts.
	 */
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
			protected Command createDeleteCommand(GroupRequest request) {
				DeleteRuleCommand command = new DeleteRuleCommand();
				command.setRule(getRule());
				command.setLayoutContainer(getLayoutContainer());
				return command;
			}
		});
	}

	public void registerEditPart() {
		getITViewer().getRefrencesEditParts().put(getRule(), this);
	}

	public void unregisterEditPart() {
		getITViewer().getRefrencesEditParts().remove(getRule());
	}

	protected String getText() {
		return getRule().getName();
	}

	protected Image getImage() {
		return JFaceResources.getResources().createImage(ImageDescriptor.createFromFile(DesignerPlugin.class, "icons/box.gif"));
	}

	public boolean understandsRequest(Request req) {
		if ("candelete".equals(req.getType()) || DesignerHelper.CREATE_NAC_ACTION.equals(req.getType()))
			return true;
		return super.understandsRequest(req);
	}

	/**
	 * Answers CREATE_NAC_ACTION with a command that adds an empty NAC to this rule.
	 */
	public Command getCommand(Request req) {
		if (DesignerHelper.CREATE_NAC_ACTION.equals(req.getType())) {
			CreateNACCommand command = new CreateNACCommand((String) req.getType());
			command.setRule(getRule());
			command.setLayoutContainer(getLayoutContainer());
			return command;
		}
		return super.getCommand(req);
	}
}
