/*
 * Copies the LHS graph of the rule shown on the current rule page into the same rule's RHS through
 * a PasteGraphContentsToGraphCommand. calculateEnabled only needs a page whose content is a Rule,
 * which it caches. run reads source and target from that cached rule and reports any exception in
 * an error dialog.
 */
package designer.action;

import designer.DesignerPlugin;
import designer.IExtendedPage;
import designer.command.designer.PasteGraphContentsToGraphCommand;

import model.LayoutContainer;

import org.eclipse.gef.ui.actions.WorkbenchPartAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPart;

import vlspec.rules.Rule;

public class PasteFromLHSToRHSAction extends WorkbenchPartAction {

	protected final String commandType;

	/** the page showing the current rule */
	private IExtendedPage currentRulePage;

	/**
	 * Set by calculateEnabled and read by run, so run uses the rule from the latest enablement
	 * check.
	 */
	private Rule rule;

	public PasteFromLHSToRHSAction(IWorkbenchPart part, String commandType) {
		super(part);
		this.commandType = commandType;
		setId(commandType);
		String s = "icons/lhsTorhs.png";
		setImageDescriptor(ImageDescriptor.createFromFile(
				DesignerPlugin.class, s));

		setText("add graph of LHS to RHS");
	}

	protected boolean calculateEnabled() {
		if (currentRulePage == null){
			return false;
		}
		if (currentRulePage.getContent() == null){
			return false;
		}
		if (!(currentRulePage.getContent() instanceof Rule)){
			return false;
		}
		rule = (Rule) currentRulePage.getContent();
		return true;
	}

	public String getCommandType() {
		return commandType;
	}

	public void run() {
		try{
			PasteGraphContentsToGraphCommand c = new PasteGraphContentsToGraphCommand("");
			c.setRule(rule);
			c.setSource(rule.getLhs());
			c.setTarget(rule.getRhs());
			// The layout container comes from the active editor, not from the part this action was
			// created for.
			c.setLayoutContainer(getWorkbenchPart().getSite().getPage().getActiveEditor().getAdapter(LayoutContainer.class));
			execute(c);
		}catch(Exception e){
			MessageDialog.openError(getWorkbenchPart().getSite().getShell(), "Error", e.getMessage());
		}
	}

	protected void init() {
		super.init();
		setText("add graph of LHS to RHS");
		setToolTipText("add graph of LHS to RHS");
		setId(getCommandType());
		setEnabled(false);
	}

	/**
	 * Without a page the action stays disabled.
	 */
	public void setCurrentRulePage(IExtendedPage currentRulePage) {
		this.currentRulePage = currentRulePage;
	}

}
