package designer.wizards;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;

import vlspec.abstractsyntax.AbstractsyntaxFactory;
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
	 * Builds the wizard on an empty alphabet, so its page lists no symbol types.
	 */
	public GenerateRuleWizard() {
		this(AbstractsyntaxFactory.eINSTANCE.createAlphabet());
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
