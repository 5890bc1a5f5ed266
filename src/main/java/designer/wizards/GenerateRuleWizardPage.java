/*
 * Provides the single page of the rule-generation wizard. It places a RulesComposite, built on the
 * given alphabet, in a vertical fill layout. The four rule getters delegate to that composite, so
 * they work only after createControl has run; before that, ruleComposite is null. dialogChanged
 * always clears the status, which leaves the page complete.
 */
package designer.wizards;

import designer.DesignerPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.SymbolType;

public class GenerateRuleWizardPage extends WizardPage {
	
	protected List<String> notValidName = new ArrayList<String>();
	private Alphabet alphabet;

	private RulesComposite ruleComposite;

	/**
	 * Constructor for GenerateRuleWizardPage.
	 * 
	 * @param alphabet
	 */
	public GenerateRuleWizardPage(Alphabet alphabet) {
		super("wizardPage");
		this.alphabet = alphabet;
		setImageDescriptor(ImageDescriptor.createFromFile(DesignerPlugin.class, "icons/D.gif"));
		setTitle("auto generate rules");
		setDescription("This wizard generate rules for symbol types");
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		FillLayout fillLayout = new FillLayout();
		fillLayout.type = SWT.VERTICAL;
		container.setLayout(fillLayout);
		// The composite receives the alphabet; it is the only source the page's getters read from.
		ruleComposite = new RulesComposite(container, SWT.NONE, alphabet);
		setControl(container);
	}

	/**
	 * No input is checked here, so calling it always marks the page complete.
	 */
	protected void dialogChanged() {
		updateStatus(null);
	}

	protected void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	public Collection<SymbolType> getCreateRules() {
		return ruleComposite.getCreateRules();
	}
	
	public Collection<SymbolType> getDeleteRules() {
		return ruleComposite.getDeleteRules();
	}
	
	public Collection<SymbolType> getEditRules() {
		return ruleComposite.getEditRules();
	}
	
	public Collection<SymbolType> getMoveRules() {
		return ruleComposite.getMoveRules();
	}
	
}
