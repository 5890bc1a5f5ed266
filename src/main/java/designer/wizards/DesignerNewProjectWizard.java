package designer.wizards;

import designer.model.DesignerModelManager;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.ide.IDE;

/**
 * Wizard that creates a new designer project containing a model file.
 */

public class DesignerNewProjectWizard extends Wizard implements INewWizard {
  
  private DesignerNewProjectWizardPage page;

  private ISelection selection;

  /**
   * Constructor for DesignerNewProjectWizard.
   */
  public DesignerNewProjectWizard() {
    super();
    // Needed because the finish operation runs forked and reports progress.
    setNeedsProgressMonitor(true);
  }

  /**
   * Adding the page to the wizard.
   */
  public void addPages() {
    // The selection is stored by init, which the workbench calls before the pages are added.
    page = new DesignerNewProjectWizardPage(selection);
    addPage(page);
  }

  /**
   * This method is called when 'Finish' button is pressed in the wizard. We
   * will create an operation and run it using wizard as execution context.
   */
  public boolean performFinish() {
    
    // Page values are copied into finals before the operation starts, because the forked operation
    // runs off the UI thread and must not read widgets.
    final String containerName = page.getContainerName();
    final String fileName = page.getFileName();
    final String VLSpecName; 
    // An empty specification name falls back to "default".
    if(page.getVLSpecName().length() == 0)
    {
      VLSpecName = "default";
    }
    else
    {
      VLSpecName = page.getVLSpecName();
    }
    
    final IProject project = page.getProjectHandle();

    
    WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
      public void execute(IProgressMonitor monitor) throws InvocationTargetException {
        try {
          doFinish(containerName, fileName, VLSpecName, project, monitor);
        } catch (CoreException e) {
          // Wrapped so that run() rethrows it; it is unwrapped below and shown to the user.
          throw new InvocationTargetException(e);
        } finally {
          monitor.done();
        }
      }
    };
    try {
      // Runs forked, off the UI thread, and cannot be cancelled.
      getContainer().run(true, false, op);
    } catch (InterruptedException e) {
      // Returning false keeps the wizard open.
      return false;
    } catch (java.lang.reflect.InvocationTargetException e) {
      Throwable realException = e.getTargetException();
      MessageDialog.openError(getShell(), "Error", realException.getMessage());
      return false;
    }
    return true;
  }

  /**
   * The worker method. It creates the project if missing, sets its natures and
   * classpath, creates the model file and opens the editor on it.
   */

  private void doFinish(String containerName, String fileName, String VLSpecName, IProject project, IProgressMonitor monitor)
      throws CoreException {
    // Two work units: one for creating the project and model, one for opening the editor.
    monitor.beginTask("Creating " + fileName, 2);
    
    // An existing project is reused; only a missing one is created and opened.
    if(!project.exists()){
      project.create(monitor);
      project.open(null);
    }
    
    // add plugin and java nature
    String[] natures = {"org.eclipse.pde.PluginNature"
                       ,"org.eclipse.jdt.core.javanature"};
    IProjectDescription desc = project.getDescription();
    // The nature list is replaced, not merged, so an existing project ends up with exactly these
    // two natures.
    desc.setNatureIds(natures);
    project.setDescription(desc, monitor);
    
    // add JRE
    IJavaProject javaProject = JavaCore.create(project);
    // The raw classpath is replaced with the JRE container as its only entry.
    javaProject.setRawClasspath(new IClasspathEntry[] {
        JavaCore.newContainerEntry(new Path("org.eclipse.jdt.launching.JRE_CONTAINER"))
    }, null);
    
    IContainer container = project;
    // The file path is resolved relative to the project root.
    final IFile file = container.getFile(new Path(fileName));
    
    // create model
    try {
      
      DesignerModelManager manager = new DesignerModelManager();
      manager.createModel(file.getFullPath(), VLSpecName);
      manager.save(file.getFullPath());
    } catch (IOException e1) {
      // Thrown on, the failure is shown by performFinish and no editor is opened on the file.
      throw new CoreException(Status.error("Error writing file.", e1));
    }
    
    monitor.worked(1);
    monitor.setTaskName("Opening file for editing...");
    // The editor must be opened on the UI thread, and doFinish runs in the forked operation.
    getShell().getDisplay().asyncExec(new Runnable() {
      public void run() {
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        try {
          IDE.openEditor(page, file, true);
        } catch (PartInitException e) {
        }
      }
    });
    monitor.worked(1);
  }

  /**
   * We will accept the selection in the workbench to see if we can initialize
   * from it.
   * 
   * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
   */
  public void init(IWorkbench workbench, IStructuredSelection selection) {
    this.selection = selection;
  }
}
