/*
 * Provides the wizard page for a new visual language project. It extends the standard new-project
 * page with a file name field and an alphabet name field. createControl appends two grid
 * containers below the inherited controls. Each edit of the file name reruns dialogChanged, which
 * sets the error message and page completion through updateStatus. Each edit of the alphabet name
 * reruns textChanged, which only rewrites a hint label.
 */
package designer.wizards;

import designer.DesignerPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;

/**
 * The "New" wizard page allows setting the project name as well as the file
 * name and the alphabet name. The page will only accept a file name with the
 * extension that matches the expected one (vls).
 */

public class DesignerNewProjectWizardPage extends WizardNewProjectCreationPage {

	/**
	 * Holds the file name; dialogChanged checks it on every keystroke.
	 */
	private Text fileText;
	private Text vlsFileText;
	private Label vlsLabel;

	/**
	 * Constructor for DesignerNewProjectWizardPage.
	 * 
	 * @param selection
	 */
	public DesignerNewProjectWizardPage(ISelection selection) {

		super("wizardPage");
		setImageDescriptor(ImageDescriptor.createFromFile(DesignerPlugin.class, "icons/wizard/vl_w.gif"));
		setTitle("visual language project");
		setDescription("This wizard create a new project and a new file with *.vls extension that can be opened by a VL Designer editor.");
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		super.createControl(parent);
		Composite control = (Composite) getControl();

		Composite gContainer = new Composite(control, SWT.NULL);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		GridLayout layout1 = new GridLayout();
		gContainer.setLayout(layout1);
		layout1.numColumns = 2;
		layout1.verticalSpacing = 9;
		gContainer.setLayoutData(gd);
		Composite aContainer = new Composite(control, SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		GridLayout layout2 = new GridLayout();
		aContainer.setLayout(layout2);
		layout2.numColumns = 2;
		layout2.verticalSpacing = 9;
		aContainer.setLayoutData(gd);
		
		Label label = new Label(gContainer, SWT.NULL);
		label.setText("&File name:");
		
		fileText = new Text(gContainer, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		fileText.setLayoutData(gd);
		fileText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				dialogChanged();
			}
		});

		label = new Label(aContainer, SWT.NULL);
		label.setText("&alphabet name:");
		
		// The alphabet field only drives the hint label; getVLSpecName returns its raw text, which
		// may be empty.
		vlsFileText = new Text(aContainer, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		vlsFileText.setLayoutData(gd);
		vlsFileText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				textChanged();
			}
		});

		// This empty label fills the first column, so the hint lands under the text field in the
		// two-column grid.
		label = new Label(aContainer, SWT.NULL);
		label.setText("");

		vlsLabel = new Label(aContainer, SWT.NULL);
		vlsLabel.setText("  &alphabet with name 'default' will be created");

		// The defaults are set before the first check so that it sees "new_file.vls".
		// setPageComplete(false) then overrides whatever completion state dialogChanged reached,
		// so the page starts incomplete.
		initialize();
		dialogChanged();
		setControl(control);
		setPageComplete(false);
	}

	/**
	 * Sets the default file name and an empty project name.
	 */

	private void initialize() {

		fileText.setText("new_file.vls");

		setInitialProjectName("");
	}

	/**
	 * Updates the hint label with the alphabet name that will be created.
	 */
	private void textChanged() {

		String vlSpecName = getVLSpecName();

		// An empty alphabet name falls back to the 'default' hint. For example, "shapes" shows as
		// ' shapes ', with a space inside each quote.
		if (vlSpecName.length() == 0) {
			vlsLabel.setText("  &alphabet with name 'default' will be created");

		} else {
			vlsLabel.setText("  &alphabet with name ' " + vlSpecName + " ' will be created");

		}
		vlsLabel.update();
		// Re-laying out the parent resizes the label, so a longer name is not clipped.
		vlsLabel.getParent().layout();
	}

	/**
	 * Ensures that the file name is set and has the "vls" extension.
	 */
	private void dialogChanged() {

		String fileName = getFileName();
		if (fileName.length() == 0) {
			updateStatus("File name must be specified");
			return;
		}
		// lastIndexOf takes the final dot. For example, "a.b.vls" yields the extension "vls", and
		// "a.vls.txt" yields "txt", which is rejected.
		int dotLoc = fileName.lastIndexOf('.');
		if (dotLoc != -1) {
			try {
				// A base name that is empty or blank, such as ".vls" or "  .vls", is thrown into
				// the catch right below. That reports the same message as an empty file name.
				if (fileName.substring(0, dotLoc).trim().equals(""))
					throw new StringIndexOutOfBoundsException();
			} catch (StringIndexOutOfBoundsException e1) {
				updateStatus("File name must be specified");
				return;
			}
			String ext = fileName.substring(dotLoc + 1);
			// The comparison ignores case, so "model.VLS" passes.
			if (ext.equalsIgnoreCase("vls") == false) {
				updateStatus("File extension must be \"vls\"");
				return;
			}
			updateStatus(null);
		} else
			updateStatus("File extension must be \"vls\"");
	}

	/**
	 * A null message clears the error and marks the page complete; any text marks it incomplete.
	 */
	private void updateStatus(String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	public String getContainerName() {
		return "";
	}

	public String getFileName() {
		return fileText.getText();
	}

	public String getVLSpecName() {
		return  vlsFileText.getText();
	}
}
