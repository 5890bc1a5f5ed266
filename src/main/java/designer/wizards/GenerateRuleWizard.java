package designer.wizards;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;

import vlspec.abstractsyntax.Alphabet;

/**
 * Wizard that lets the user choose symbol types for which rules are generated.
 */

public class GenerateRuleWizard extends NewModelElementWizard {
	private GenerateRuleWizardPage page;
	private IStructuredSelection fSelection;
	/**
	 * Never assigned here, so getType always returns "".
	 */
	private String type = "";
	private Alphabet alphabet;

	public GenerateRuleWizard(Alphabet alphabet) {
		super(alphabet);
		this.alphabet = alphabet;
	}

	/**
	 * Leaves the alphabet null, and the page is built with that null alphabet.
	 */
	public GenerateRuleWizard() {
		super(null);
	}

	/**
	 * Adding the page to the wizard.
	 */

	public void addPages() {
		page = new GenerateRuleWizardPage(alphabet);
		addPage(page);
	}

	public IStructuredSelection getSelection() {
		return fSelection;
	}

	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		fSelection = currentSelection;
	}

	public String getType() {
		return type;
	}

	/**
	 * Nothing is read back, so the name stays "" and the finish task reads "Creating ".
	 */
	@Override
	protected void initModel() {
	}

}
