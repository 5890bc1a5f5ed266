/*
 * Wizard page that asks for the name and Java type of a new attribute type on one symbol type.
 * Each edit of the name field runs textModify, which refreshes the names already used by that
 * symbol's attribute types and passes the text to a StringScanner through checkWord. Any message
 * found becomes the page error and leaves the page incomplete. The type field is read-only and
 * changes only through the type selection dialog behind the Browse button.
 */
package designer.wizards;

import designer.DesignerPlugin;
import designer.model.StringScanner;
import designer.types.OpenTigerTypeSelectionDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;

/**
 * This class a wizard page to create new attribute type.
 */
public class CreateAttributeTypeWizardPage extends WizardPage {

	private Text nameText;

	private Text typeText;
	
	private SymbolType symbol;

	private StringScanner scanner = new StringScanner();
	/**
	 * Names the new attribute may not take; initNotValidName refills this list from the symbol
	 * type before each check.
	 */
	protected List<String> notValidName = new ArrayList<String>();

	
	public CreateAttributeTypeWizardPage(SymbolType symbol) {
		super("wizardPage");
		this.symbol=symbol;
		setImageDescriptor(ImageDescriptor.createFromFile(DesignerPlugin.class, "icons/wizard/attr_w.gif"));
		setTitle("create a attribute type");
		setDescription("This wizard creates a new attribute type in the visual language.");
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		// context control
		Composite container = new Composite(parent, SWT.NONE);
		FillLayout fillLayout = new FillLayout();
		fillLayout.type = SWT.VERTICAL;
		container.setLayout(fillLayout);

		Composite gContainer = new Composite(container, SWT.NONE);
		GridLayout layout = new GridLayout();
		gContainer.setLayout(layout);
		layout.numColumns = 3;
		layout.verticalSpacing = 9;

		// Name
		Label label = new Label(gContainer, SWT.NULL);
		label.setText("&name:");

		nameText = new Text(gContainer, SWT.BORDER | SWT.SINGLE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		nameText.setLayoutData(gd);
		nameText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				textModify();
			}
		});
		
		label = new Label(gContainer, SWT.NULL);
		label.setText("");
		
		// type
		label = new Label(gContainer, SWT.NULL);
		label.setText("&type:");

		typeText = new Text(gContainer, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		typeText.setLayoutData(gd);
		
		Button button = new Button(gContainer, SWT.PUSH);
		button.setText("Browse...");
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handleBrowse();
			}
		});
		

		// initialize sets the name text, which fires the modify listener and runs a first check;
		// dialogChanged then clears that result, so the page opens with no error and counts as
		// complete.
		initialize();
		dialogChanged();
		setControl(container);
	}

	/**
	 * Uses the type selection dialog to choose the new value for
	 * the type field.
	 */

	private void handleBrowse() {
		OpenTigerTypeSelectionDialog dialog= new OpenTigerTypeSelectionDialog(getShell());
		dialog.setIgnoreCase(true);
		// The current type is the dialog's starting filter; cancelling leaves the field unchanged.
		dialog.setFilter(typeText.getText());
		if (dialog.open() != Window.OK)
			return;
		typeText.setText(dialog.getAbsoluteTypeName());
	}

	private void initialize() {
		initNotValidName();
		String temp="attribute_type";
		String name=temp;
		int i=0;
		// Appends a counter until the name is free: if attribute_type and attribute_type_0 are
		// taken, the loop yields attribute_type_1.
		while(notValidName.contains(name))
		{
			name=temp+"_"+i;
			i++;
		}
		
		nameText.setText(name);
		typeText.setText("java.lang.String");
	}

	/**
	 * Validates the name text field.
	 */
	protected void textModify() {
		try
		{
		String text = getModelElementName();
		// A blank or whitespace-only name goes to the empty-value message through this throw,
		// before the scanner is used.
		if (text.trim().length() == 0) 
			throw new StringIndexOutOfBoundsException();
		
		// Names are collected again on every edit, so attribute types added since the page opened
		// are also rejected.
		initNotValidName();
		updateStatus(checkWord(text));
		}
		catch(ClassCastException e){
			updateStatus("the value is not a string");
		}
		catch(StringIndexOutOfBoundsException e)
		{
			updateStatus("the value must not be empty");
		}
		
	}

	/**
	 * Collects the names of the existing attribute types of the symbol type.
	 */
	public void initNotValidName(){
		notValidName.clear();
		Iterator<AttributeType> it=symbol.getAttributeType().iterator();
		while(it.hasNext()){
			notValidName.add(it.next().getName());
		}
	}
	
	
	/**
	 * Returns null when the text is acceptable, else the message to show. Codes are read in order,
	 * and the first 1, 2, 3 or 4 ends the check with its message. Code 0 only records that a valid
	 * token was seen, and other codes are passed over. If the scanner returns -1 before any 0, the
	 * text is reported as not a valid name.
	 */
	private String checkWord(String text) {
		scanner.setRange(text);
		scanner.setNotValidName(notValidName);
		int i = scanner.nextToken();
		boolean ok=false;
		while (i != -1) {
			switch (i) {
			case 1:
				return "the value is not a valid name";
				
			case 0:
				ok=true;
				break;
				
			case 3:
				return "the value is not a valid name";
				
			case 2:
				return "the value must not be a java key word";

			case 4:
				return "the value is already exist";
				
			}
			i = scanner.nextToken();
		}
		if(ok) //the scanner reads at least one valid token
			return null;
		else
			return "the value is not a valid name";
	}
	
	private void dialogChanged() {
		updateStatus(null);
	}

	private void updateStatus(String message) {
		setErrorMessage(message);
		// A null message clears the error and lets the wizard finish; any other message blocks it.
		setPageComplete(message == null);
	}

	
	public String getModelElementName() {
		return nameText.getText();
	}

	/**
	 * @return a type of a new attribute
	 */
	public String getType() {
		return typeText.getText();
	}

}
