package designer.wizards;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.SymbolType;

/**
 * Wizard that asks for the name and type of a new attribute type of a symbol
 * type.
 */

public class NewAttributeTypeWizard extends NewModelElementWizard {
	private CreateAttributeTypeWizardPage page;
	private IStructuredSelection fSelection;
	private String type = "";
	private SymbolType symbol;

	public NewAttributeTypeWizard(Alphabet alphabet, SymbolType symbol) {
		super(alphabet);
		this.symbol = symbol;
	}

	/**
	 * Adding the page to the wizard.
	 */

	public void addPages() {
		// This page is built from the symbol type, not from the alphabet.
		page = new CreateAttributeTypeWizardPage(symbol);
		addPage(page);
	}

	public IStructuredSelection getSelection() {
		return fSelection;
	}

	/**
	 * Keeps the selection; the base class ignores it.
	 */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		fSelection = currentSelection;
	}

	public String getType() {
		return type;
	}

	@Override
	protected void initModel() {
		// Name and type stay "" until Finish calls this.
		modelElementName = page.getModelElementName();
		type = page.getType();
	}

}
