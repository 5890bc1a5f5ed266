/*
 * Copies the LHS graph of the rule shown on the current rule page into that page's current NAC.
 * setCurrentRulePage supplies the page, and calculateEnabled caches its Rule and requires the page
 * to be a PageWithNAC with a current NAC. run builds a PasteGraphContentsToGraphCommand from that
 * rule, the NAC and the active editor's LayoutContainer adapter, then executes it.
 */
package designer.action;

import designer.DesignerPlugin;
import designer.IExtendedPage;
import designer.PageWithNAC;
import designer.command.designer.PasteGraphContentsToGraphCommand;

import model.LayoutContainer;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPart;

import vlspec.rules.Rule;

public class PasteFromLHSToNACAction extends SelectionAction {

	protected final String commandType;

	/** the page showing the current rule */
	private IExtendedPage currentRulePage;

	private Rule rule;

	public PasteFromLHSToNACAction(IWorkbenchPart part, String commandType) {
		super(part);
		this.commandType = commandType;
		setId(commandType);
		String s = "icons/lhsTonac.png";
		setImageDescriptor(ImageDescriptor.createFromFile(
				DesignerPlugin.class, s));

		setText("add graph of LHS to NAC");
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
		// The rule is cached before the NAC checks, so it changes even when the action ends up
		// disabled.
		rule = (Rule) currentRulePage.getContent();
		if (!(currentRulePage instanceof PageWithNAC))
			return false;
		if (((PageWithNAC) currentRulePage).getCurrentNAC() == null)
			return false;
		
		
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
			c.setTarget(((PageWithNAC) currentRulePage).getCurrentNAC());
			c.setLayoutContainer(getWorkbenchPart().getSite().getPage().getActiveEditor().getAdapter(LayoutContainer.class));
			execute(c);
		}catch(Exception e){
			MessageDialog.openError(getWorkbenchPart().getSite().getShell(), "Error", e.getMessage());
		}
	}

	protected void init() {
		super.init();
		setText("LHS->NAC");
		setToolTipText("add graph of LHS to NAC");
		setId(getCommandType());
		setEnabled(false);
	}

	/**
	 * Until a page is set, calculateEnabled returns false.
	 */
	public void setCurrentRulePage(IExtendedPage currentRulePage) {
		this.currentRulePage = currentRulePage;
	}

}
