/*
 * Shows a rule's NACs as the children of one container node, getting the rule through the
 * NacContainer model. While active the part sits in the rule's adapter list, and every
 * notification from the rule rebuilds the children. The part answers CREATE_NAC_ACTION but builds
 * no command for it; it passes the request to its parent.
 */
package designer.parts.tree;

import designer.DesignerPlugin;
import designer.model.DesignerHelper;
import designer.model.NacContainer;
import designer.parts.AbstractProjectTreeEditPart;

import java.util.List;

import model.LayoutContainer;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;

import vlspec.rules.Rule;

/**
 * Tree node "NACs" listing the NACs of a rule; the rule's part makes the command for a new NAC. The
 * container sends no notifications, so this part listens to the rule itself.
 */
public class NacContainerTreeEditPart extends AbstractProjectTreeEditPart {

	public NacContainerTreeEditPart(Object model, LayoutContainer layoutContainer) {
		super(model, layoutContainer);
	}

	public Rule getRule() {
		return ((NacContainer) getModel()).getRule();
	}

	protected List getModelChildren() {
		return getRule().getNac();
	}

	public void activate() {
		// The guard keeps the part from being added twice to the rule's adapters on a repeated
		// activate.
		if (isActive())
			return;
		getRule().eAdapters().add(this);
		super.activate();
	}

	public void deactivate() {
		if (!isActive())
			return;
		super.deactivate();
		// Removed with the same rule object that activate added it to, so the rule stops notifying
		// this part.
		getRule().eAdapters().remove(this);
	}

	public void notifyChanged(Notification notification) {
		// Any change to the rule, not only to its NAC list, refreshes the children; GEF keeps the
		// parts of children whose model objects are unchanged.
		refreshChildren();
	}

	protected String getText() {
		return "NACs";
	}

	protected Image getImage() {
		return JFaceResources.getResources().createImage(ImageDescriptor.createFromFile(DesignerPlugin.class, "icons/nac.gif"));
	}

	public boolean understandsRequest(Request req) {
		if (DesignerHelper.CREATE_NAC_ACTION.equals(req.getType()))
			return true;
		return super.understandsRequest(req);
	}

	public Command getCommand(Request req) {
		if (DesignerHelper.CREATE_NAC_ACTION.equals(req.getType()))
			return getParent().getCommand(req);
		return super.getCommand(req);
	}
}
