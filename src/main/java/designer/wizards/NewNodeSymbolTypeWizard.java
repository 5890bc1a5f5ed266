package designer.wizards;

import vlspec.abstractsyntax.Alphabet;

/**
 * Wizard that asks for the name of a new node symbol type.
 */

public class NewNodeSymbolTypeWizard extends NewModelElementWizard {
	private CreateNodeSymbolTypeWizardPage page;

	public NewNodeSymbolTypeWizard(Alphabet alphabet) {
		super(alphabet);
	}

	/**
	 * Adding the page to the wizard.
	 */
	public void addPages() {
		page = new CreateNodeSymbolTypeWizardPage(alphabet);
		addPage(page);
	}

	@Override
	protected void initModel() {
		// Copies the entered name when Finish is pressed; it is "" before that.
		modelElementName = page.getModelElementName();
		
	}

}
