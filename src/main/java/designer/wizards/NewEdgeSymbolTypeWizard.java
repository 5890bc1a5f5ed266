/*
 * Collects the name of a new edge symbol type on one page and a begin and an end link on two more,
 * added in that order. The inherited performFinish calls initModel, which copies each page's
 * entered values into fields. Until Finish, the getters return "" for the names and null for the
 * nodes.
 */
package designer.wizards;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.SymbolType;

/**
 * Wizard that asks for the name of a new edge symbol type and for its begin
 * and end link types.
 */

public class NewEdgeSymbolTypeWizard extends NewModelElementWizard {
	private CreateEdgeSymbolTypeWizardPage page;
	private CreateLinkTypeWizardPage beginLinkPage;
	private CreateLinkTypeWizardPage endLinkPage;
	private String beginLinkName = "";
	private String endLinkName = "";
	private SymbolType beginNode;
	private SymbolType endNode;

	public NewEdgeSymbolTypeWizard(Alphabet alphabet) {
		super(alphabet);
	}
	
	/**
	 * Adding the pages to the wizard.
	 */
	public void addPages() {
		page = new CreateEdgeSymbolTypeWizardPage(alphabet);
		addPage(page);
		// Both link pages share one class; the "begin" or "end" argument is the only thing that
		// sets them apart.
		beginLinkPage = new CreateLinkTypeWizardPage(alphabet, "begin");
		addPage(beginLinkPage);
		endLinkPage = new CreateLinkTypeWizardPage(alphabet, "end");
		addPage(endLinkPage);
	}


	public String getBeginLinkName() {
		return beginLinkName;
	}


	public SymbolType getBeginNode() {
		return beginNode;
	}


	public String getEndLinkName() {
		return endLinkName;
	}


	public SymbolType getEndNode() {
		return endNode;
	}

	/**
	 * Reads all three pages, including any the user never opened, so values left unedited are
	 * taken as the pages hold them.
	 */
	@Override
	protected void initModel() {
		modelElementName = page.getModelElementName();
		beginLinkName = beginLinkPage.getModelElementName();
		beginNode = beginLinkPage.getLinkNode();
		endLinkName = endLinkPage.getModelElementName();
		endNode = endLinkPage.getLinkNode();
	}
	
	
}
