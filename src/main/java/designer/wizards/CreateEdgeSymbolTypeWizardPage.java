/*
 * Wizard page for naming a new edge symbol type in an alphabet; it adds no controls of its own. A
 * name is first checked against the names typed on the wizard's other model element pages. It then
 * goes to the base check, which uses the list that initNotValidName builds from the alphabet name,
 * its symbol and link types and, when a rule set exists, its rules.
 */
package designer.wizards;

import designer.DesignerPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Composite;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Rule;

/**
 * Create a wizard page to create a new edge symbol type
 */
public class CreateEdgeSymbolTypeWizardPage extends
		CreateModelElementWizardPage {

	private Alphabet alphabet;

	/**
	 * Constructeur
	 * 
	 * @param alphabet
	 */
	public CreateEdgeSymbolTypeWizardPage(Alphabet alphabet) {
		this.alphabet = alphabet;
		setImageDescriptor(ImageDescriptor.createFromFile(DesignerPlugin.class, "icons/wizard/edge_w.gif"));
		setTitle("create a edge symbol type");
		setDescription("This wizard creates a new edge symbol type in the visual language.");
	}

	/**
	 * @return the names entered on the other model element pages of this
	 *         wizard
	 */
	private List<String> getNames() {
		// Without a wizard there are no other pages, so the list stays empty. Empty names from
		// other pages are kept, so a blank name here matches another blank page.
		List<String> names = new ArrayList<String>();
		IWizard w = getWizard();
		if (w == null)
			return names;
		IWizardPage[] list = w.getPages();
		for (int i = 0; i < list.length; i++) {
			if (list[i] != this)
				if (list[i] instanceof CreateModelElementWizardPage) {
					names.add(((CreateModelElementWizardPage) list[i])
							.getModelElementName());
				}
		}

		return names;
	}

	/**
	 * Also rejects a name already used on another page of this wizard.
	 * 
	 * @see designer.wizards.CreateModelElementWizardPage#textModify()
	 */
	protected void textModify() {
		String name = getModelElementName();

		// Runs before the base validation, so a name taken on another page of the same wizard is
		// caught although it is not yet in the model.
		if (getNames().contains(name)) {
			updateStatus("name already exist");
			return;
		}
		super.textModify();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * designer.wizards.CreateModelElementWizardPage#createContextControl(org
	 * .eclipse.swt.widgets.Composite)
	 */
	protected void createContextControl(Composite parent) {
		// do nothing
	}

	public void initNotValidName() {
		notValidName.clear();
		notValidName.add(alphabet.getName());
		Iterator<SymbolType> it = alphabet.getSymbolType().iterator();
		while (it.hasNext()) {
			SymbolType symb = it.next();
			notValidName.add(symb.getName());
		}
		Iterator<vlspec.abstractsyntax.LinkType> linkIt = alphabet.getLinkTypes().iterator();
		while (linkIt.hasNext()) {
			vlspec.abstractsyntax.LinkType link = linkIt.next();
			notValidName.add(link.getName());
		}
		// A specification without a rule set adds no rule names.
		if (alphabet.getVlspec().getRuleSet()!=null)
		{	
			Iterator<Rule> ruleIt = alphabet.getVlspec().getRuleSet().getRule().iterator();
			while (ruleIt.hasNext()) {
				Rule rule = ruleIt.next();
				notValidName.add(rule.getName());
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see designer.wizards.CreateModelElementWizardPage#getNameText()
	 */
	protected String getNameText() {
		return "edge_symbol_type";
	}
}
