package designer.wizards;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

import vlspec.abstractsyntax.Alphabet;

/**
 * Base wizard for creating a model element of an alphabet. Subclasses add
 * their pages and read the entered values in {@link #initModel()}.
 */

public abstract class NewModelElementWizard extends Wizard
		implements
			INewWizard {
	protected Alphabet alphabet;
	protected String modelElementName = ""; 

	/**
	 * Constructor for NewModelElementWizard
	 */
	public NewModelElementWizard(Alphabet alphabet) {
		super();
		// Needed because performFinish runs its operation through the wizard container.
		setNeedsProgressMonitor(true);
		this.alphabet = alphabet;
	}



	protected abstract void initModel();
	
	/**
	 * This method is called when 'Finish' button is pressed in the wizard. We
	 * will create an operation and run it using wizard as execution context.
	 */
	public boolean performFinish() {
		// Pages are read here on the UI thread before the operation is forked. The runnable then
		// uses the name this call stored.
		initModel(); 
		
		IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException {
				try {
					doFinish(modelElementName, monitor);
				} catch (CoreException e) {
					// Wrapped so the failure reaches the InvocationTargetException handler and is
					// shown in a dialog.
					throw new InvocationTargetException(e);
				} finally {
					monitor.done();
				}
			}
		};
		try {
			// Forked to a separate thread, and not cancelable.
			getContainer().run(true, false, op);
		} catch (InterruptedException e) {
			// Returning false keeps the wizard open.
			return false;
		} catch (InvocationTargetException e) {
			Throwable realException = e.getTargetException();
			MessageDialog.openError(getShell(), "Error", realException
					.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * The worker method. It only reports progress for the named element.
	 */

	private void doFinish(String name, IProgressMonitor monitor)
			throws CoreException {
		// Two units are announced but only one is worked; monitor.done in the finally block closes
		// the task.
		monitor.beginTask("Creating " + name, 2);
		monitor.worked(1);
	}

	/**
	 * The workbench selection is ignored.
	 * 
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	public String getModelElementName() {
		return modelElementName;
	}
	
}
