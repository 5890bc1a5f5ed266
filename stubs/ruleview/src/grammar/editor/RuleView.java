/*
 * Stand-in for the rule view of the rule editor plug-in, which cannot be had here: only what the
 * designer's code calls or needs to run.
 */
package grammar.editor;

import designer.PageWithNAC;
import designer.ProjectEditorPart;
import designer.VlspecTreeEditor;
import designer.action.PasteFromLHSToNACAction;
import designer.action.PasteFromLHSToRHSAction;
import designer.listener.SymbolTypeDropTargetListener;
import designer.model.DesignerHelper;
import designer.parts.graph.GraphEditPartFactory;
import designer.tools.MappingTool;
import designer.viewers.DScrollingGraphicalViewer;

import model.LayoutContainer;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.UpdateAction;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;

import vlspec.rules.NAC;
import vlspec.rules.Rule;
import vlspec.rules.RuleSet;

/**
 * One rule of the designer editor that was active when the view opened: the secondary id is the
 * rule's URI fragment in that editor's resource. The view shows the rule's LHS, RHS and current
 * NAC in three graph viewers with the designer's graph parts, on the editor's command stack and
 * key handler, with its undo, redo and delete. It is the page the editor's paste actions work on
 * while it is the last active rule view, and its toolbar holds those actions and the designer's
 * mapping, unmapping and parameterize tools. The current NAC is the one the tree names in its
 * notification to the rule (event -1, feature nac) when a NAC is opened.
 */
public class RuleView extends ViewPart implements PageWithNAC {

	/** the ids of the paste actions in the editor's registry */
	private static final String[] PASTE_ACTIONS = { "add graph of LHS to RHS", "add graph of LHS to NAC" }; //$NON-NLS-1$ //$NON-NLS-2$

	/** the rule view the paste actions work on, or null */
	private static RuleView currentPage;

	private ProjectEditorPart editor;

	private LayoutContainer layoutContainer;

	private Rule rule;

	private NAC currentNAC;

	private DefaultEditDomain domain;

	private DScrollingGraphicalViewer lhsViewer;

	private DScrollingGraphicalViewer rhsViewer;

	private DScrollingGraphicalViewer nacViewer;

	private Label nacLabel;

	private final SelectionForwarder selectionProvider = new SelectionForwarder();

	/** the rule's value parameters and variables, below the graphs */
	private ParameterPage parameterPage;

	private VariablePage variablePage;

	/**
	 * Switches the current NAC when the tree opens one of the rule's NACs and drops it when it is
	 * deleted.
	 */
	private final AdapterImpl ruleListener = new AdapterImpl() {
		public void notifyChanged(Notification n) {
			if (n.getEventType() == -1 && n.getFeatureID(Rule.class) == 4 && n.getNewValue() instanceof NAC)
				setCurrentNAC((NAC) n.getNewValue());
			else if (n.getEventType() == Notification.REMOVE && n.getOldValue() == currentNAC && currentNAC != null)
				setCurrentNAC(null);
		}
	};

	/**
	 * Closes the view once its secondary id, a position in the rule set, no longer names its rule:
	 * when the rule or one before it leaves the rule set.
	 */
	private final AdapterImpl ruleSetListener = new AdapterImpl() {
		public void notifyChanged(Notification n) {
			if (n.getFeatureID(RuleSet.class) == 0)
				getSite().getShell().getDisplay().asyncExec(new Runnable() {
					public void run() {
						// the viewer has no control once the view is disposed
						if (lhsViewer.getControl() != null
								&& layoutContainer.eResource().getEObject(getViewSite().getSecondaryId()) != rule)
							getSite().getPage().hideView(RuleView.this);
					}
				});
		}
	};

	/**
	 * Makes this view the paste actions' page when it is activated, and closes it when a designer
	 * editor other than its own is activated (its secondary id names a position in its own).
	 */
	private final IPartListener2 partListener = new IPartListener2() {
		public void partActivated(IWorkbenchPartReference ref) {
			if (ref.getPart(false) == RuleView.this) {
				setAsCurrentPage(RuleView.this);
				setSettingPages(true);
			} else if (ref.getPart(false) instanceof ProjectEditorPart && ref.getPart(false) != editor)
				getSite().getShell().getDisplay().asyncExec(new Runnable() {
					public void run() {
						if (lhsViewer.getControl() != null)
							getSite().getPage().hideView(RuleView.this);
					}
				});
		}
	};

	public void createPartControl(Composite parent) {
		IEditorPart part = getSite().getPage().getActiveEditor();
		if (part instanceof ProjectEditorPart && part.getAdapter(LayoutContainer.class) != null) {
			editor = (ProjectEditorPart) part;
			layoutContainer = (LayoutContainer) editor.getAdapter(LayoutContainer.class);
			EObject object = layoutContainer.eResource().getEObject(getViewSite().getSecondaryId());
			if (object instanceof Rule)
				rule = (Rule) object;
		}
		// the graphs on top; the rule's setting pages (parameters, variables) go below them, as
		// further children of pages
		SashForm pages = new SashForm(parent, SWT.VERTICAL);
		SashForm graphs = new SashForm(pages, SWT.HORIZONTAL);
		lhsViewer = createViewer(graphs, "LHS"); //$NON-NLS-1$
		rhsViewer = createViewer(graphs, "RHS"); //$NON-NLS-1$
		nacViewer = createViewer(graphs, "NAC"); //$NON-NLS-1$
		nacLabel = (Label) nacViewer.getControl().getParent().getChildren()[0];
		getSite().setSelectionProvider(selectionProvider);
		getSite().getPage().addPartListener(partListener);
		if (rule == null)
			return;
		setPartName(rule.getName());
		domain = new DefaultEditDomain(null);
		domain.setCommandStack((CommandStack) editor.getAdapter(CommandStack.class));
		for (DScrollingGraphicalViewer viewer : new DScrollingGraphicalViewer[] { lhsViewer, rhsViewer, nacViewer }) {
			domain.addViewer(viewer);
			KeyHandler keyHandler = new GraphicalViewerKeyHandler(viewer);
			keyHandler.setParent((KeyHandler) editor.getAdapter(KeyHandler.class));
			viewer.setKeyHandler(keyHandler);
			viewer.setEditPartFactory(new GraphEditPartFactory(layoutContainer));
			viewer.addDropTargetListener(new SymbolTypeDropTargetListener(viewer));
		}
		lhsViewer.setContents(layoutContainer.getGraphLayout(rule.getLhs()));
		rhsViewer.setContents(layoutContainer.getGraphLayout(rule.getRhs()));
		rule.eAdapters().add(ruleListener);
		rule.getRuleSet().eAdapters().add(ruleSetListener);

		ActionRegistry registry = (ActionRegistry) editor.getAdapter(ActionRegistry.class);
		IActionBars bars = getViewSite().getActionBars();
		for (ActionFactory action : new ActionFactory[] { ActionFactory.UNDO, ActionFactory.REDO, ActionFactory.DELETE,
				ActionFactory.COPY, ActionFactory.PASTE })
			bars.setGlobalActionHandler(action.getId(), registry.getAction(action.getId()));
		IToolBarManager toolBar = bars.getToolBarManager();
		for (String id : PASTE_ACTIONS)
			toolBar.add(registry.getAction(id));
		toolBar.add(new ToolAction("Map", DesignerHelper.REQ_MORPHISM_START, DesignerHelper.REQ_MORPHISM_END)); //$NON-NLS-1$
		toolBar.add(new ToolAction("Unmap", DesignerHelper.REQ_UNMAPPING_START, DesignerHelper.REQ_UNMAPPING_END)); //$NON-NLS-1$
		toolBar.add(new ToolAction(DesignerHelper.PARAMETERIZE, DesignerHelper.PARAMETERIZE, null));
		bars.updateActionBars();
		setAsCurrentPage(this);
		createSettingPages(pages);
	}

	/** A graph viewer under a title label, as the editor's other viewers are set up. */
	private DScrollingGraphicalViewer createViewer(Composite parent, String title) {
		Composite page = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginWidth = layout.marginHeight = 0;
		page.setLayout(layout);
		new Label(page, SWT.NONE).setText(title);
		final DScrollingGraphicalViewer viewer = new DScrollingGraphicalViewer() {
			public void requestActivation() {
				super.requestActivation();
				if (editor != null)
					editor.setCurrentViewer(this);
			}
		};
		viewer.createControl(page);
		viewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		viewer.setRootEditPart(new FreeformGraphicalRootEditPart());
		viewer.setStatusLineManager(getViewSite().getActionBars().getStatusLineManager());
		viewer.addSelectionChangedListener(selectionProvider);
		return viewer;
	}

	/** Shows the given NAC of the rule in the NAC viewer and lets the NAC paste action know. */
	private void setCurrentNAC(NAC nac) {
		currentNAC = nac;
		nacLabel.setText(nac == null ? "NAC" : "NAC " + nac.getName()); //$NON-NLS-1$ //$NON-NLS-2$
		nacLabel.getParent().layout();
		if (nac == null)
			nacViewer.setContents((EditPart) null);
		else
			nacViewer.setContents(layoutContainer.getGraphLayout(nac));
		if (currentPage == this)
			updatePasteActions();
	}

	/** Makes the given view (or none) the page of the editor's paste actions. */
	private static void setAsCurrentPage(RuleView view) {
		RuleView old = currentPage;
		currentPage = view;
		(view != null ? view : old).updatePasteActions();
	}

	private void updatePasteActions() {
		if (editor == null)
			return;
		ActionRegistry registry = (ActionRegistry) editor.getAdapter(ActionRegistry.class);
		IAction rhs = registry.getAction(PASTE_ACTIONS[0]);
		IAction nac = registry.getAction(PASTE_ACTIONS[1]);
		RuleView page = currentPage == null || currentPage.rule == null ? null : currentPage;
		((PasteFromLHSToRHSAction) rhs).setCurrentRulePage(page);
		((PasteFromLHSToNACAction) nac).setCurrentRulePage(page);
		((UpdateAction) rhs).update();
		((UpdateAction) nac).update();
	}

	public Object getContent() {
		return rule;
	}

	public NAC getCurrentNAC() {
		return currentNAC;
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class type) {
		if (type == IPropertySheetPage.class && editor != null)
			return editor.getAdapter(type);
		return super.getAdapter(type);
	}

	public void setFocus() {
		lhsViewer.getControl().setFocus();
	}

	public void dispose() {
		getSite().getPage().removePartListener(partListener);
		if (rule != null)
			rule.eAdapters().remove(ruleListener);
		if (ruleSetListener.getTarget() != null)
			ruleSetListener.getTarget().eAdapters().remove(ruleSetListener);
		if (currentPage == this)
			setAsCurrentPage(null);
		setSettingPages(false);
		if (editor != null)
			editor.setCurrentViewer(editor.getTreeViewer());
		super.dispose();
	}

	/** Puts the parameter page and the variable page side by side below the graphs. */
	private void createSettingPages(SashForm pages) {
		SashForm settings = new SashForm(pages, SWT.HORIZONTAL);
		parameterPage = new ParameterPage(settings, editor, rule, domain);
		variablePage = new VariablePage(settings, editor, rule, domain);
		pages.setWeights(new int[] { 3, 1 });
		setSettingPages(true);
	}

	/**
	 * Makes this view's pages the editor's parameter and variable pages, or, on false, clears the
	 * editor's pages if they are this view's.
	 */
	private void setSettingPages(boolean set) {
		if (!(editor instanceof VlspecTreeEditor) || parameterPage == null)
			return;
		VlspecTreeEditor treeEditor = (VlspecTreeEditor) editor;
		if (set || treeEditor.getParameterPage() == parameterPage)
			treeEditor.setParameterPage(set ? parameterPage : null);
		if (set || treeEditor.getVariablePage() == variablePage)
			treeEditor.setVariablePage(set ? variablePage : null);
		if (!set) {
			parameterPage.dispose();
			variablePage.dispose();
		}
	}

	/** A toolbar action that makes a designer MappingTool with the given requests the active tool. */
	private class ToolAction extends Action {

		private final String startType;

		private final String endType;

		ToolAction(String label, String startType, String endType) {
			super(label);
			setToolTipText(label);
			this.startType = startType;
			this.endType = endType;
		}

		public void run() {
			if (domain != null)
				domain.setActiveTool(new MappingTool(startType, endType));
		}
	}

	/**
	 * The site's selection: that of the viewer whose selection changed last, so the editor's
	 * selection actions (delete) and the Properties view see the parts the user works on.
	 */
	private static class SelectionForwarder implements ISelectionProvider, ISelectionChangedListener {

		private ISelectionProvider current;

		private final ListenerList<ISelectionChangedListener> listeners = new ListenerList<ISelectionChangedListener>();

		public void selectionChanged(SelectionChangedEvent event) {
			current = event.getSelectionProvider();
			SelectionChangedEvent forwarded = new SelectionChangedEvent(this, event.getSelection());
			for (ISelectionChangedListener listener : listeners)
				listener.selectionChanged(forwarded);
		}

		public ISelection getSelection() {
			return current == null ? StructuredSelection.EMPTY : current.getSelection();
		}

		public void setSelection(ISelection selection) {
			if (current != null)
				current.setSelection(selection);
		}

		public void addSelectionChangedListener(ISelectionChangedListener listener) {
			listeners.add(listener);
		}

		public void removeSelectionChangedListener(ISelectionChangedListener listener) {
			listeners.remove(listener);
		}
	}
}
