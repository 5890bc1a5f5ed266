package designer.wizards;

import designer.model.StringScanner;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Base page for creating a named model element: a single name field, checked on every edit.
 * Subclasses supply the default name, the list of names already taken and any extra controls.
 */
public abstract class CreateModelElementWizardPage extends WizardPage {
  
  private Text nameText;
  
  private StringScanner scanner = new StringScanner();
  
  /**
   * Names the new element must not take. It is refilled by initNotValidName before each use.
   */
  protected List<String> notValidName = new ArrayList<String>();
  
  /**
   * Constructor for CreateModelElementWizardPage.
   */
  public CreateModelElementWizardPage() {
    super("wizardPage");
  }

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
    // create container
		Composite container = new Composite(parent, SWT.NULL);
    
    // use fill layout
		FillLayout fillLayout = new FillLayout();
    // Stacks the name area above whatever createContextControl adds to the same container.
    fillLayout.type = SWT.VERTICAL;
    container.setLayout(fillLayout);
    
    // create general composite
    Composite gContainer = new Composite(container,SWT.NULL);
    
    // use grid layout
		GridLayout layout = new GridLayout();
		gContainer.setLayout(layout);
		// The label and the text field share one row.
		layout.numColumns = 2;
		layout.verticalSpacing = 9;

    // name
		Label label = new Label(gContainer, SWT.NULL);
		label.setText("&name:");

		nameText = new Text(gContainer, SWT.BORDER | SWT.SINGLE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		nameText.setLayoutData(gd);
    // Every change to the field re-runs the name check and updates the error message.
    nameText.addModifyListener(new ModifyListener()
    {
      public void modifyText(ModifyEvent e)
      {
        textModify();
      }      
    });
    
    // create context control
    createContextControl(container);
			
    // initialize the element name
		initialize();
    
		// Runs after initialize, so any status left by the name check on the default name is
		// overwritten. The page opens with no error and marked complete.
		dialogChanged();
		setControl(container);
	}
  
  /**
   * Create context control.
   * 
   * @param parent Parent composite.
   */
  protected abstract void createContextControl(Composite parent);
  
  /**
   * Initialize the list of not valid name.
   */
  public abstract void initNotValidName();
  
  /**
   * Return the name text.
   * 
   * @return Name of the element.
   */
  protected abstract String getNameText();
	
  /**
   * Manage the initialization.
   */
	protected void initialize() {
    initNotValidName();
    String temp = getNameText();
    String name = temp;
    
    // The suffix is always added to the base name. For example, if "rule" and "rule_0" are taken,
    // the loop stops at "rule_1".
    int i = 0;
    
    // test if name exists
    while(notValidName.contains(name))
    {
      // get new name
      name = temp + "_" + i;
      i++;
    }
    
    // set name
    nameText.setText(name);
	}
  
  /**
   * Action for text modification.
   * Create message if the word is not valid.
   */
  protected void textModify()
  {
    try
    {
      String text = getModelElementName();
      
      // Blank or whitespace-only text is routed to the "must not be empty" message through this
      // exception.
      if(text.trim().length() == 0)
        // the text is empty
        throw new StringIndexOutOfBoundsException();
      
      // initialize the not valid name
      initNotValidName();
      
      // check the text
      String textMess = this.checkWord(text);
      
      // update status
      updateStatus(textMess);
    }
    catch(ClassCastException e)
    {
      // the value is not of type String
      updateStatus("the value is not a string");
    }
    catch(StringIndexOutOfBoundsException e)
    {
      // the text is empty
      updateStatus("the value must not be empty");
    }
  }
  
  /**
   * Test if the word is a valid name.
   * 
   * @param text String to test.
   * @return Error message if the word is not valid.
   */
  private String checkWord(String text)
  {
    
    // set the range of the scanner
    scanner.setRange(text);
    
    // set the not valid name
    scanner.setNotValidName(notValidName);
    
    // the word is valid
    boolean ok = false;
    
    // get the first token
    int token = scanner.nextToken();
    
    // Token codes come from the scanner, and -1 ends the scan. The first code 1 to 4 returns its
    // message at once. The name is valid only if at least one 0 arrives and nothing else does, so
    // text with no tokens is rejected. Codes not listed here are ignored.
    while(token != -1)
    {
      // browse all token in the range 
      switch(token)
      {
        case 0:
          // the word is valid
          ok = true;
          break;
          
        case 1:
          // the word is not valid
          return "the value is not a valid name";
          
        case 2:
          // the word is a keyword
          return "the value must not be a java key word";
          
        case 3:
          // the word is not valid
          return "the value is not a valid name";
          
        case 4:
          // value already exists
          return "the value is already exist";          
      }
      
      // get the next token
      token = scanner.nextToken();
    }
    
    // the word is valid
    if(ok)
      return null;
    
    // the word is not valid
    return "the value is not a valid name";    
  }

  /**
	 * Resets the page status to complete without error.
	 */

	protected void dialogChanged() {
    // A null message means no error, so the page is complete.
    updateStatus(null);
	}
  
  /**
   * Update the page status.
   * 
   * @param message Message to show.
   */
  protected void updateStatus(String message) {
		setErrorMessage(message);
		// Finish is enabled only while there is no error message.
		setPageComplete(message == null);
	}
  
  /**
   * Return the name of the model element to create.
   * 
   * @return Name of the model element.
   */
  public String getModelElementName()
  {
    // Before createControl runs, the field does not exist yet and the name is empty.
    if(nameText == null)
      return "";
    
    return nameText.getText();
  }
}
