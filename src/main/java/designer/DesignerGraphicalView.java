package designer;

import model.LayoutContainer;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.gef.ui.properties.UndoablePropertySheetEntry;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;

import designer.viewers.DScrollingGraphicalViewer;

/**
 * Base of the designer's graphical views. A view works on the model of the designer editor that
 * was active when it opened or was activated last: it shows that editor's
 * LayoutContainer in a graphical viewer, runs its edits on the editor's command stack, uses the
 * editor's common key handler and its undo, redo and delete actions, and empties itself when that
 * editor closes. Tools are actions on the view's toolbar that set the edit domain's active tool.
 */
public abstract class DesignerGraphicalView extends ViewPart {

	private DScrollingGraphicalViewer viewer;

	private DefaultEditDomain domain;

	/** The page this view gives the Properties view, or null before it is asked for. */
	private PropertySheetPage propertyPage;

	/** The editor whose model this view shows, or null. */
	private ProjectEditorPart editor;

	/** Binds this view to each designer editor that is activated, and unbinds it when that editor closes. */
	private final IPartListener2 partListener = new IPartListener2() {
		public void partActivated(IWorkbenchPartReference ref) {
			if (ref.getPart(false) != editor)
				setEditor(ref.getPart(false));
		}
		public void partClosed(IWorkbenchPartReference ref) {
			if (editor != null && ref.getPart(false) == editor)
				setEditor(null);
		}
	};

	public void createPartControl(Composite parent) {
		viewer = new DScrollingGraphicalViewer() {
			// As in the tree, the viewer the user works in becomes the editor's current viewer.
			public void requestActivation() {
				super.requestActivation();
				if (editor != null)
					editor.setCurrentViewer(this);
			}
		};
		viewer.createControl(parent);
		viewer.setRootEditPart(new FreeformGraphicalRootEditPart());
		viewer.setStatusLineManager(getViewSite().getActionBars().getStatusLineManager());
		getSite().setSelectionProvider(viewer);
		createToolActions(getViewSite().getActionBars().getToolBarManager());
		getSite().getPage().addPartListener(partListener);
		setEditor(getSite().getPage().getActiveEditor());
	}

	/**
	 * Shows the model of the given part, if it is a designer editor, or nothing.
	 */
	private void setEditor(IWorkbenchPart part) {
		LayoutContainer lc = part == null ? null : (LayoutContainer) part.getAdapter(LayoutContainer.class);
		if (!(part instanceof ProjectEditorPart) || lc == null) {
			if (part != null)
				return;
			editor = null;
			viewer.setContents((EditPart) null);
			setGlobalActionHandlers(null);
			return;
		}
		// the editor left gets its tree viewer back as its current viewer
		if (editor != null)
			editor.setCurrentViewer(editor.getTreeViewer());
		editor = (ProjectEditorPart) part;
		domain = new DefaultEditDomain(null);
		domain.setCommandStack((CommandStack) editor.getAdapter(CommandStack.class));
		domain.addViewer(viewer);
		if (propertyPage != null)
			propertyPage.setRootEntry(new UndoablePropertySheetEntry(domain.getCommandStack()));
		KeyHandler keyHandler = new GraphicalViewerKeyHandler(viewer);
		keyHandler.setParent((KeyHandler) editor.getAdapter(KeyHandler.class));
		viewer.setKeyHandler(keyHandler);
		setGlobalActionHandlers((ActionRegistry) editor.getAdapter(ActionRegistry.class));
		viewer.setEditPartFactory(createEditPartFactory(lc));
		Object contents = getContents(lc);
		if (contents == null)
			viewer.setContents((EditPart) null);
		else
			viewer.setContents(contents);
	}

	/**
	 * Undo, redo, delete, copy and paste of the view are the editor's actions, or none without an
	 * editor.
	 */
	private void setGlobalActionHandlers(ActionRegistry registry) {
		IActionBars bars = getViewSite().getActionBars();
		for (ActionFactory action : new ActionFactory[] { ActionFactory.UNDO, ActionFactory.REDO, ActionFactory.DELETE,
				ActionFactory.COPY, ActionFactory.PASTE })
			bars.setGlobalActionHandler(action.getId(), registry == null ? null : registry.getAction(action.getId()));
		bars.updateActionBars();
	}

	/** The part factory of this view's viewer. */
	protected abstract EditPartFactory createEditPartFactory(LayoutContainer lc);

	/** The model shown, taken from the editor's LayoutContainer; null leaves the view empty. */
	protected abstract Object getContents(LayoutContainer lc);

	/** Adds this view's tools to its toolbar. */
	protected abstract void createToolActions(IToolBarManager toolBar);

	public DScrollingGraphicalViewer getViewer() {
		return viewer;
	}

	/** The edit domain whose tool the toolbar sets, or null until an editor is bound. */
	public DefaultEditDomain getEditDomain() {
		return domain;
	}

	/**
	 * The Properties page of this view, made once (the Properties view keeps it); its changes go
	 * on the command stack of the editor bound at the time.
	 */
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class type) {
		if (type == IPropertySheetPage.class) {
			if (propertyPage == null) {
				propertyPage = new PropertySheetPage();
				if (domain != null)
					propertyPage.setRootEntry(new UndoablePropertySheetEntry(domain.getCommandStack()));
			}
			return propertyPage;
		}
		return super.getAdapter(type);
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public void dispose() {
		getSite().getPage().removePartListener(partListener);
		if (editor != null)
			editor.setCurrentViewer(editor.getTreeViewer());
		super.dispose();
	}
}
