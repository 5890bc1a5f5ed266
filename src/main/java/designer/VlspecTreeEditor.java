package designer;

import designer.action.AbstractViewAction;
import designer.action.CopySelectionAction;
import designer.action.DesignerDeleteAction;
import designer.action.GenerateRulesAction;
import designer.action.MoveVPAction;
import designer.action.PasteAction;
import designer.action.PasteFromLHSToNACAction;
import designer.action.PasteFromLHSToRHSAction;
import designer.action.TreeActions;
import designer.action.TreeViewerMenuProvider;
import designer.action.VLLayoutViewAction;
import designer.listener.ProjectTransferDragSourceListener;
import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;
import designer.parts.tree.AlphabetTreePartFactory;
import designer.viewers.AlphabetTreeViewer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.EventObject;

import model.LayoutContainer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.DirectEditAction;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.RedoAction;
import org.eclipse.gef.ui.actions.SaveAction;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.gef.ui.actions.UndoAction;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.eclipse.ui.part.FileEditorInput;

public class VlspecTreeEditor extends ProjectEditorPart {
	/**
	 * get access to variable tab
	 */
	private IVariableSettingPage variablePage;
	
	/**
	 * get access to parameter tab
	 */
	private IParameterSettingPage parameterPage;

	/**
	 * model of tree
	 */
	private LayoutContainer layoutModel=null;

	/**
	 * model manager for save 
	 */
	private DesignerModelManager manager;

	/**
	 * define the edit domain
	 */
	private final DefaultEditDomain domain;

	/**
	 * defining shared key handler 
	 */
	private KeyHandler sharedKeyHandler;

	/**
	 * need to save decision
	 */
	private boolean savePreviouslyNeeded=false;

	/**
	 * Constructs an instance and sets its edit domain.
	 */
	public VlspecTreeEditor() {
		// The domain is created and set in the constructor so it exists before init creates the
		// viewers and actions.
		domain = new DefaultEditDomain(this);
		setEditDomain(domain);
	}

	/**
	 * @param event
	 *            the command stack event
	 */
	public void commandStackChanged(EventObject event) {
		// update the dirty state when the command stack changes
		if (isDirty()) {
			// PROP_DIRTY fires only on the switch from clean to dirty, not on every further
			// command. Returning to clean always fires it.
			if (!savePreviouslyNeeded()) {
				setSavePreviouslyNeeded(true);
				firePropertyChange(IEditorPart.PROP_DIRTY);
			}
		} else {
			setSavePreviouslyNeeded(false);
			firePropertyChange(IEditorPart.PROP_DIRTY);
		}
		// The super call runs after the dirty flag is updated, so listeners there see the new
		// state.
		super.commandStackChanged(event);
	}


	/**
	 * Creates and registers the actions of this editor.
	 */
	protected void createActions() {
		super.createActions();
		ActionRegistry registry = getActionRegistry();
		IAction action;

		action = new DirectEditAction(this);
		registry.registerAction(action);
		// Its id is added to the selection actions so it is updated when the selection changes.
		getSelectionActions().add(action.getId());

		// Undo and redo are listed as stack actions, so they follow command stack changes.
		getStackActions().add(new UndoAction(this));

		getStackActions().add(new RedoAction(this));

		SelectionAction saction = new DesignerDeleteAction(this);
		addEditPartAction(saction);

		SaveAction saveAction = new SaveAction(this);
		// Save is listed as a property action, so it follows the dirty state.
		getPropertyActions().add(saveAction);

		addEditPartAction(new TreeActions(this,
				DesignerHelper.CREATE_NODE_SYMBOL_TYPE));
		addEditPartAction(new TreeActions(this,
				DesignerHelper.CREATE_EDGE_SYMBOL_TYPE_ACTION));
		addEditPartAction(new TreeActions(this,
				DesignerHelper.CREATE_ATTRIBUTE_TYPE_ACTION));
		addEditPartAction(new TreeActions(this,
				DesignerHelper.CREATE_TEXT_FIGURE_ACTION));
		addEditPartAction(new TreeActions(this,
				DesignerHelper.CREATE_CONNECTION_ACTION));
		
		addEditPartAction(new VLLayoutViewAction(this,
				DesignerHelper.CREATE_LAYOUT));
		addEditPartAction(new VLLayoutViewAction(this,
				DesignerHelper.CREATE_ICON_LAYOUT));
		addEditPartAction(new AbstractViewAction(this,"show abstract view"));

		
		addEditPartAction(new TreeActions(this,
				DesignerHelper.CREATE_RULE_ACTION));

		addEditPartAction(new TreeActions(this,
				DesignerHelper.CREATE_CREATE_RULE_ACTION));

		addEditPartAction(new TreeActions(this,
				DesignerHelper.CREATE_RESIZE_RULE_ACTION));

		addEditPartAction(new TreeActions(this,
				DesignerHelper.CREATE_EDIT_RULE_ACTION));
		addEditPartAction(new TreeActions(this,
				DesignerHelper.CREATE_DELETE_RULE_ACTION));
		addEditPartAction(new TreeActions(this,
				DesignerHelper.CREATE_CONNECTION_RULE_ACTION));

		addEditPartAction(new TreeActions(this,
				DesignerHelper.CREATE_NAC_ACTION));
		addEditPartAction(new GenerateRulesAction(this, "generate rules"));

		// for copy
		action = new CopySelectionAction(this);
		registry.registerAction(action);

		// for move parameter to variable
		action = new MoveVPAction(this, "moving parameter to variable");
		registry.registerAction(action);

		// for move variable to parameter
		action = new MoveVPAction(this, "moving variable to parameter");
		registry.registerAction(action);

		// for add graph of LHS to RHS
		action = new PasteFromLHSToRHSAction(this, "add graph of LHS to RHS");
		registry.registerAction(action);

		// for add graph of LHS to NAC
		addEditPartAction(new PasteFromLHSToNACAction(this, "add graph of LHS to NAC"));

		// for paste
		saction = new PasteAction(this);

		registry.registerAction(action);

		addEditPartAction(saction);
	}

	/**
	 * Registers the given SelectionAction in the action registry and adds its
	 * id to the selection actions.
	 * 
	 * @param action
	 *            the action to register
	 */
	public void addEditPartAction(SelectionAction action) {
		// Registering the action and listing its id are kept together so that every edit-part
		// action is both reachable by id and updated on selection.
		getActionRegistry().registerAction(action);
		getSelectionActions().add(action.getId());
	}

	/**
	 * Initializes the editor, sets the global copy handler and makes this
	 * editor the selection provider of the site.
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// super.init comes first so the action registry is filled before the copy action is looked
		// up.
		super.init(site, input);
		// setInput leaves the model null when the file could not be read or parsed.
		if (layoutModel == null)
			throw new PartInitException("Error loading the vls.");
		// getAction returns whatever is registered under the copy id, or null, which leaves the
		// global copy handler unset.
		IAction copy = getActionRegistry().getAction(ActionFactory.COPY.getId());
		site.getActionBars().setGlobalActionHandler(ActionFactory.COPY.getId(), copy);
		site.setSelectionProvider(this);
	}

	/**
	 * Sets input for this editor. The layout model of the given file is loaded
	 * through a new {@link DesignerModelManager} and the part name is set to
	 * the file name.
	 * 
	 * @see org.eclipse.ui.part.EditorPart#setInput
	 */
	protected void setInput(IEditorInput input) {
		super.setInput(input);

		// Only file editor inputs are accepted; any other input type fails this cast.
		IFile file = ((IFileEditorInput) input).getFile();

		try {
			// A fresh manager replaces any earlier one on every input change, so save() always
			// writes through the manager of the current file.
			layoutModel=null;
			manager=new DesignerModelManager();
			manager.load(file.getFullPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If loading fails, the trace is printed and layoutModel is left null. No exception leaves
		// this method; init then refuses to open the editor.
		layoutModel = manager.getLayoutModel();
		if (layoutModel == null) {
			// This status is built and caught here only to print its trace. init reports the
			// failure to the workbench.
			try {
				throw new CoreException(new Status(IStatus.ERROR,
						"de.tuberlin.tiger.designer.editor", 0,
						"Error loading the vls.", null));
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}

		// Set new part name
		setPartName(file.getName());
	}

	/**
	 * @see org.eclipse.ui.part.WorkbenchPart#getAdapter
	 */
	public Object getAdapter(Class type) {
		if (type == LayoutContainer.class)
			return getLayoutModel();
		if (type == KeyHandler.class)
			return getCommonKeyHandler();
		// This returns the list of selection action ids, not a single action.
		if (type == SelectionAction.class)
			return getSelectionActions();
		if (type == IParameterSettingPage.class)
			return getParameterPage();
		if (type == IVariableSettingPage.class)
			return getVariablePage();
		return super.getAdapter(type);
	}

	/**
	 * Attaches a DragSourceListener to the tree viewer. In addition to the
	 * transfer types inherited from the super implementation, here a
	 * ProjectTransferDragSourceListener will be added.
	 */
	protected void hookGraphicalViewer() {
		super.hookGraphicalViewer();

		getTreeViewer().addDragSourceListener(
				new ProjectTransferDragSourceListener(getTreeViewer()));
	}

	/**
	 * A common KeyHandler that should be used by all viewers of this editor
	 */
	public KeyHandler getCommonKeyHandler() {
		// The handler is built once, on first use, so the delete and direct-edit actions are
		// already registered when it is looked up.
		if (sharedKeyHandler == null) {
			sharedKeyHandler = new KeyHandler();
			// The DEL key is matched by its character 127 as well as its key code.
			sharedKeyHandler.put(KeyStroke.getPressed(SWT.DEL, 127, 0),
					getActionRegistry().getAction(ActionFactory.DELETE.getId()));
			sharedKeyHandler.put(KeyStroke.getPressed(SWT.F2, 0),
					getActionRegistry().getAction(
							GEFActionConstants.DIRECT_EDIT));
		}
		return sharedKeyHandler;
	}

	/**
	 * Obtains the TreeViewer using {@link #getTreeViewer()} and sets it up. It
	 * sets the treeEditPartFactory and the contents of the viewer. It also
	 * registers the context menu provided by {@link TreeViewerMenuProvider}.
	 */
	protected void initializeGraphicalViewer() {
		// The factory must be set before setContents, because setting contents creates the root
		// edit part through this factory.
		getTreeViewer().setEditPartFactory(	new AlphabetTreePartFactory(
				layoutModel));
		// This depends on layoutModel being loaded; setInput leaves it null when loading failed.
		getTreeViewer().setContents(layoutModel.getVlspec());

		// hook context menu
		ContextMenuProvider cmProvider = new TreeViewerMenuProvider(
				getTreeViewer(), getActionRegistry());
		getTreeViewer().setContextMenu(cmProvider);

		// hook context menu to page for action bar interface stuff
		getSite().registerContextMenu(cmProvider, getTreeViewer());

		// The viewer's own handler passes unhandled keys on to the shared handler.
		if (getTreeViewer().getKeyHandler() != null)
			getTreeViewer().getKeyHandler().setParent(getCommonKeyHandler());
	}

	/**
	 * Called when the save action of this editor occurs. Gets the file of the
	 * editor input and, if it exists, calls the actual
	 * {@link #save(IFile,IProgressMonitor)} method.
	 */
	public void doSave(IProgressMonitor monitor) {
		try {
			IFile ifile = ((IFileEditorInput) getEditorInput()).getFile();
			// get the relevant real file of this TreeViewer
			if (ifile.exists()) {
				save(ifile, monitor);
				// Marking the save location clears the dirty state, which triggers
				// commandStackChanged. It is reached only if save() did not throw.
				getCommandStack().markSaveLocation();
			}
		} catch (CoreException e) {
			ErrorDialog.openError(getSite().getShell(), "Error During Save",
					"The current designer model could not be saved.", e
							.getStatus());
		}
	}

	/**
	 * Saves the model through the model manager and refreshes the file.
	 * 
	 * @param file
	 *            the file to save to
	 * @param progressMonitor
	 *            the monitor
	 * @throws CoreException
	 *             if something goes wrong
	 */
	private void save(final IFile file, IProgressMonitor progressMonitor)
			throws CoreException {
		if (progressMonitor == null) {
			progressMonitor = new NullProgressMonitor();
		}

		final IProgressMonitor monitor = progressMonitor;

		// The task has two units: one for writing the model and one for refreshing the resource.
		monitor.beginTask("Saving " + file, 2);

		// Without a manager there is nothing to write from, so the save fails before any work is
		// reported.
		if (manager == null) {
			IStatus status = new Status(IStatus.ERROR,
					"de.tuberlin.tiger.designer.editor", 0,
					"No model manager found for saving the file.", null);
			throw new CoreException(status);
		}

		try {
			manager.save(file.getFullPath());

			monitor.worked(1);

			// The manager writes by path, so the workspace resource must be refreshed to notice
			// the new content.
			file.refreshLocal(IResource.DEPTH_ZERO, new SubProgressMonitor(
					monitor, 1));

			monitor.done();
		} catch (FileNotFoundException e) {
			IStatus status = new Status(IStatus.ERROR,
					"de.tuberlin.tiger.designer.editor", 0,
					"Error writing file.", e);
			throw new CoreException(status);
		} catch (IOException e) {
			IStatus status = new Status(IStatus.ERROR,
					"de.tuberlin.tiger.designer.editor", 0,
					"Error writing file.", e);
			throw new CoreException(status);
		}
	}

	/**
	 * @see org.eclipse.ui.part.EditorPart#doSaveAs()
	 */
	public void doSaveAs() {
		SaveAsDialog dialog = new SaveAsDialog(getSite().getShell());
		dialog.setOriginalFile(((IFileEditorInput) getEditorInput()).getFile());
		dialog.open();

		IPath path = dialog.getResult();
		// A null result means the dialog was cancelled.
		if (path == null)
			return;

		try {
			IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
			// Passing null makes save() use a NullProgressMonitor.
			save(file, null);
			// The editor now edits the new file; its model is the one just saved there.
			setInputWithNotify(new FileEditorInput(file));
			setPartName(file.getName());
			getCommandStack().markSaveLocation();
		} catch (CoreException e) {
			ErrorDialog.openError(getSite().getShell(), "Error During Save",
					"The current vls model could not be saved.", e.getStatus());
		}
	}

	/**
	 * @see org.eclipse.ui.ISaveablePart#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return true;
	}

	/**
	 * get method to access private member
	 * 
	 * @return the savePreviouslyNeeded
	 */
	private boolean savePreviouslyNeeded() {
		return this.savePreviouslyNeeded;
	}

	/**
	 * get method to access the action registry
	 * 
	 * @return the action registry of this editor
	 */
	public ActionRegistry getRegistryOfAction() {
		return super.getActionRegistry();
	}

	/**
	 * @return the layout model shown in the tree
	 */
	public LayoutContainer getLayoutModel() {
		return this.layoutModel;
	}

	/**
	 * Creates the tree viewer, which becomes the current viewer when it is
	 * activated.
	 */
	protected TreeViewer createTreeViewer() {
		AlphabetTreeViewer viewer = new AlphabetTreeViewer() {
			// Activating the tree makes it the current viewer, so actions and selection refer to
			// it.
			public void requestActivation() {
				super.requestActivation();
				VlspecTreeEditor.this.setCurrentViewer(this);
			}
		};
		// The viewer reports to the status line of this editor's site.
		viewer.setStatusLineManager(getEditorSite().getActionBars()
				.getStatusLineManager());
		return viewer;
	}

	/**
	 * @param savePreviouslyNeeded
	 *            the savePreviouslyNeeded to set
	 */
	private void setSavePreviouslyNeeded(boolean savePreviouslyNeeded) {
		this.savePreviouslyNeeded = savePreviouslyNeeded;
	}

	/**
	 * hide the layout and rule views unless a designer editor is open
	 */
	private void bringViewsDown() {
		try {
			IEditorReference er[] =
				getEditorSite ().getPage ().getEditorReferences ();
			// If any editor with this id is still open, the views are left visible.
			for (int i = 0; i < er.length; i++)
				if (er [i].getId ().equals ("designer.DesignerEditor"))
					return;
			IViewReference ivr[] =
				getEditorSite ().getPage ().getViewReferences ();
			for (int i = 0; i < ivr.length; i++)
			{
				// Both views are hidden only when no such editor is open.
				if (ivr [i].getId ().equals ("designer.VLLayoutView"))
					getEditorSite ().getPage ().hideView (ivr [i]);
				// close rule view too
				if (ivr [i].getId ().equals ("grammar.editor.RuleView"))
					getEditorSite ().getPage ().hideView (ivr [i]);
			}

		} catch (Exception e){}
	}

	/**
	 * hides the views before disposing the editor
	 */
	public void dispose ()
	{
		// The views are hidden while the site and page are still reachable, that is, before
		// super.dispose. Any exception inside is swallowed so disposal always continues.
		bringViewsDown ();
		super.dispose ();
	}

	/**
	 * @return the parameterPage
	 */
	public IParameterSettingPage getParameterPage() {
		return this.parameterPage;
	}

	/**
	 * @param parameterPage the parameterPage to set
	 */
	public void setParameterPage(IParameterSettingPage parameterPage) {
		this.parameterPage = parameterPage;
	}

	/**
	 * @return the variablePage
	 */
	public IVariableSettingPage getVariablePage() {
		return this.variablePage;
	}

	/**
	 * @param variablePage the variablePage to set
	 */
	public void setVariablePage(IVariableSettingPage variablePage) {
		this.variablePage = variablePage;
	}
}
