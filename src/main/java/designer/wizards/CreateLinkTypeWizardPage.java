/*
 * Wizard page for naming a begin or end link type of an alphabet and choosing the node symbol type
 * it attaches to. The constructor gathers the node symbol types once, and the combo lists them in
 * the same order. getLinkNode therefore maps the combo's selection index straight back to that
 * list. A name is checked first against the other wizard pages, then by the base check against the
 * alphabet name and its symbol type, link type and rule names.
 */
package designer.wizards;

import designer.DesignerPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Rule;

/**
 * Create a wizard page to create a new link type
 */
public class CreateLinkTypeWizardPage extends CreateModelElementWizardPage {

	public static final String BEGIN="begin";
	public static final String END="end";
	
	private String kind;
	
	private Alphabet alphabet;

	private List<SymbolType> nodeSymbolTypesList=new LinkedList<SymbolType>();

	private Combo symbolCmb;
	



	/**
	 * 
	 * @param alphabet
	 * @param kind "begin" or "end"
	 */
	public CreateLinkTypeWizardPage(Alphabet alphabet, String kind) {
		this.kind=kind;
		this.alphabet = alphabet;
		setImageDescriptor(ImageDescriptor.createFromFile(DesignerPlugin.class, "icons/wizard/edgelink_w.gif"));
		// kind goes into the title and description as given; getNameText treats any value other
		// than BEGIN as an end link.
		setTitle("create a "+kind+" link type");
		setDescription("This wizard creates a new "+kind+" link type for creating edge symbol type in the visual language.");
		Iterator<SymbolType> it = alphabet.getSymbolType().iterator();
		while (it.hasNext()) {
			SymbolType st=it.next();
			// Only symbol types with the NODE role are offered, and this list is not rebuilt if
			// the alphabet changes later.
			if(st.getRole()==SymbolRole.NODE){
				nodeSymbolTypesList.add(st);
			}
		}
	}

	/**
	 * Also rejects a name already used on another page of this wizard.
	 * 
	 * @see designer.wizards.CreateModelElementWizardPage#textModify()
	 */
	protected void textModify() {
		String name = getModelElementName();

		// A clash with another page stops here with its own message and skips the base check.
		if (getNames().contains(name)) 
		{
			updateStatus("name already exist");
			return;
		}
		
		
		super.textModify();
	}
	
	/**
	 * @return the non-empty names entered on the other model element pages
	 *         of this wizard
	 */
	private List<String> getNames() {
		List<String> names = new ArrayList<String>();
		IWizard w = getWizard();
		if (w == null)
			return names;
		IWizardPage[] list = w.getPages();
		for (int i = 0; i < list.length; i++) {
			if (list[i] != this)
				if (list[i] instanceof CreateModelElementWizardPage) {
					// Skipping blank names keeps a blank entry here from being reported as already
					// existing, so it falls through to the base validation.
					String s=((CreateModelElementWizardPage) list[i])
					.getModelElementName();
					if(s.length()!=0)//empty names are skipped
						names.add(s);
				}
		}

		return names;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * designer.wizards.CreateModelElementWizardPage#createContextControl(org
	 * .eclipse.swt.widgets.Composite)
	 */
	protected void createContextControl(Composite parent) {
		Composite gContainer = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		gContainer.setLayout(layout);
		layout.numColumns = 2;
		layout.verticalSpacing = 9;

		Label label = new Label(gContainer, SWT.NULL);
		label.setText("&node:");
		
		symbolCmb=new Combo(gContainer,SWT.READ_ONLY);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		symbolCmb.setLayoutData(gd);
		Iterator<SymbolType> it=nodeSymbolTypesList.iterator();
		while(it.hasNext()){
			symbolCmb.add(it.next().getName());
		}
		// Preselects the first node, so getLinkNode has an index to read when the user never
		// touches the combo.
		symbolCmb.select(0);
	}

	
	/**
	 * @return the node symbol type selected for this link
	 */
	public SymbolType getLinkNode(){
		return nodeSymbolTypesList.get(symbolCmb.getSelectionIndex());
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
		// A specification without a rule set contributes no rule names.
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
		if(kind.equals(BEGIN)) return "link_type_begin";
		return "link_type_end";
	}
}
