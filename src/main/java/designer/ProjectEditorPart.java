package designer;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.RedoAction;
import org.eclipse.gef.ui.actions.SaveAction;
import org.eclipse.gef.ui.actions.UndoAction;
import org.eclipse.gef.ui.actions.UpdateAction;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.gef.ui.properties.UndoablePropertySheetEntry;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * Editor base around a GEF tree viewer: edit domain and command stack, action registry with the
 * actions that follow the selection, the command stack and the dirty state, and a selection
 * provider that passes the current viewer's selection on.
 */
public abstract class ProjectEditorPart extends EditorPart implements CommandStackListener,
		ISelectionListener, ISelectionProvider {

	private DefaultEditDomain editDomain;

	private ActionRegistry actionRegistry;

	/** Ids or actions updated when the selection changes. */
	private List<Object> selectionActions = new ArrayList<Object>();

	/** Ids or actions updated when the command stack changes. */
	private List<Object> stackActions = new ArrayList<Object>();

	/** Ids or actions updated when a property (the dirty state) changes. */
	private List<Object> propertyActions = new ArrayList<Object>();

	private TreeViewer treeViewer;

	/** The viewer whose selection this editor provides. */
	private EditPartViewer currentViewer;

	private ListenerList selectionListeners = new ListenerList();

	/** Passes the current viewer's selection changes on to this editor's listeners. */
	private ISelectionChangedListener viewerListener = new ISelectionChangedListener() {
		public void selectionChanged(SelectionChangedEvent event) {
			if (event.getSelectionProvider() == currentViewer)
				fireSelectionChanged(event.getSelection());
		}
	};

	protected void setEditDomain(DefaultEditDomain domain) {
		editDomain = domain;
	}

	protected DefaultEditDomain getEditDomain() {
		return editDomain;
	}

	protected CommandStack getCommandStack() {
		return getEditDomain().getCommandStack();
	}

	protected ActionRegistry getActionRegistry() {
		if (actionRegistry == null)
			actionRegistry = new Registry();
		return actionRegistry;
	}

	@SuppressWarnings("rawtypes")
	protected List getSelectionActions() {
		return selectionActions;
	}

	@SuppressWarnings("rawtypes")
	protected List getStackActions() {
		return stackActions;
	}

	@SuppressWarnings("rawtypes")
	protected List getPropertyActions() {
		return propertyActions;
	}

	/**
	 * Sets site and input, starts listening to the command stack and the selection service, and
	 * fills the action registry.
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		getCommandStack().addCommandStackListener(this);
		site.getWorkbenchWindow().getSelectionService().addSelectionListener(this);
		createActions();
		updateActions(propertyActions);
		updateActions(stackActions);
	}

	/**
	 * Registers undo, redo and save.
	 */
	protected void createActions() {
		ActionRegistry registry = getActionRegistry();
		IAction action = new UndoAction(this);
		registry.registerAction(action);
		stackActions.add(action.getId());
		action = new RedoAction(this);
		registry.registerAction(action);
		stackActions.add(action.getId());
		action = new SaveAction(this);
		registry.registerAction(action);
		propertyActions.add(action.getId());
	}

	/**
	 * Updates the given actions; the list may hold registry ids and action objects alike.
	 */
	@SuppressWarnings("rawtypes")
	protected void updateActions(List actions) {
		for (Iterator i = actions.iterator(); i.hasNext();) {
			Object o = i.next();
			if (o instanceof String)
				o = getActionRegistry().getAction(o);
			if (o instanceof UpdateAction)
				((UpdateAction) o).update();
		}
	}

	public void commandStackChanged(EventObject event) {
		updateActions(stackActions);
	}

	protected void firePropertyChange(int property) {
		super.firePropertyChange(property);
		updateActions(propertyActions);
	}

	public boolean isDirty() {
		return getCommandStack().isDirty();
	}

	/**
	 * Updates the selection actions when this editor is the active one.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (this.equals(getSite().getPage().getActiveEditor()))
			updateActions(selectionActions);
	}

	protected abstract TreeViewer createTreeViewer();

	protected abstract void initializeGraphicalViewer();

	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	public void createPartControl(Composite parent) {
		treeViewer = createTreeViewer();
		treeViewer.createControl(parent);
		getEditDomain().addViewer(treeViewer);
		treeViewer.setKeyHandler(new KeyHandler());
		hookGraphicalViewer();
		initializeGraphicalViewer();
		setCurrentViewer(treeViewer);
	}

	/**
	 * Listens to the tree viewer's selection.
	 */
	protected void hookGraphicalViewer() {
		getTreeViewer().addSelectionChangedListener(viewerListener);
	}

	/**
	 * Makes the given viewer the source of this editor's selection.
	 */
	public void setCurrentViewer(EditPartViewer viewer) {
		if (viewer == currentViewer)
			return;
		if (currentViewer != null && currentViewer != treeViewer)
			currentViewer.removeSelectionChangedListener(viewerListener);
		currentViewer = viewer;
		if (viewer != treeViewer)
			viewer.addSelectionChangedListener(viewerListener);
		fireSelectionChanged(getSelection());
	}

	public void setFocus() {
		if (currentViewer != null && currentViewer.getControl() != null)
			currentViewer.getControl().setFocus();
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class type) {
		if (type == CommandStack.class)
			return getCommandStack();
		if (type == ActionRegistry.class)
			return getActionRegistry();
		if (type == EditPartViewer.class || type == TreeViewer.class)
			return currentViewer;
		if (type == IPropertySheetPage.class) {
			PropertySheetPage page = new PropertySheetPage();
			page.setRootEntry(new UndoablePropertySheetEntry(getCommandStack()));
			return page;
		}
		return super.getAdapter(type);
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		selectionListeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		selectionListeners.remove(listener);
	}

	public ISelection getSelection() {
		if (currentViewer == null)
			return StructuredSelection.EMPTY;
		return currentViewer.getSelection();
	}

	public void setSelection(ISelection selection) {
		if (currentViewer != null)
			currentViewer.setSelection(selection);
	}

	private void fireSelectionChanged(ISelection selection) {
		SelectionChangedEvent event = new SelectionChangedEvent(this, selection);
		Object[] listeners = selectionListeners.getListeners();
		for (int i = 0; i < listeners.length; i++)
			((ISelectionChangedListener) listeners[i]).selectionChanged(event);
	}

	/**
	 * An action registry that keeps the actions by id itself: GEF 3.2's registerAction calls
	 * org.eclipse.jface.util.Assert, which today's JFace no longer has.
	 */
	private static class Registry extends ActionRegistry {

		private final Map<Object, IAction> actions = new HashMap<Object, IAction>();

		public void registerAction(IAction action) {
			actions.put(action.getId(), action);
		}

		public IAction getAction(Object key) {
			return actions.get(key);
		}

		@SuppressWarnings("rawtypes")
		public Iterator getActions() {
			return actions.values().iterator();
		}
	}

	public void dispose() {
		getCommandStack().removeCommandStackListener(this);
		getSite().getWorkbenchWindow().getSelectionService().removeSelectionListener(this);
		getActionRegistry().dispose();
		super.dispose();
	}
}
