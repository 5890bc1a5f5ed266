package designer.wizards;

import vlspec.abstractsyntax.Alphabet;

/**
 * Wizard that asks for the name of a new rule.
 */

public class NewRuleWizard extends NewModelElementWizard {
	private CreateRuleWizardPage page;

	public NewRuleWizard(Alphabet alphabet) {
		super(alphabet);
	}

	

	/**
	 * Adding the page to the wizard.
	 */

	public void addPages() {
		page = new CreateRuleWizardPage(alphabet);
		addPage(page);
	}

	@Override
	protected void initModel() {
		// Copies the entered rule name when Finish is pressed.
		modelElementName = page.getModelElementName();
		
	}
	
}
