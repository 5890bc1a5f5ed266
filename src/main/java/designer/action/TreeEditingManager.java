package designer.action;

import designer.viewers.AlphabetTreeViewer;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartListener;
import org.eclipse.gef.TreeEditPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import vlspec.ModelElement;
import vlspec.layout.ContainmentConstraint;

/**
 * Edits a tree item's name in place. On apply, the new value goes into a DirectEditRequest and the
 * edit part's command for it runs on the command stack.
 */
public class TreeEditingManager {

	private ICellEditorListener cellEditorListener;

	private boolean dirty;

	private DirectEditRequest request;

	/*
	 * Listens for the selected editpart to change state. Deactivates itself
	 * when the state changes.
	 */
	private EditPartListener editPartListener;

	/**
	 * The editpart on which this manager is operating. This is set in the
	 * constructor and is not expected to change during a <i>direct edit</i>.
	 */
	protected TreeEditPart source;

	/** The cell editor. */
	private CellEditor ce;

	private ICellEditorValidator validator;

	/* True while in commit phase. */
	private boolean committing = false;

	/* The tree editor. */
	private TreeEditor tableEditor;

	private String errorText = null;

	public TreeEditingManager(TreeEditPart source, ICellEditorValidator validator) {
		this.source = source;
		this.validator = validator;
	}

	/**
	 * Frees all resources held by the manager.
	 */
	public void bringDown() {
		// Listeners are unhooked before the cell editor is deactivated and disposed, so teardown
		// does not call back into this manager.
		setErrorText(null);

		unhookListeners();
		if (getCellEditor() != null) {
			getCellEditor().deactivate();
			getCellEditor().dispose();
			setCellEditor(null);
		}
		if (tableEditor != null) {
			tableEditor.getEditor().dispose();
			tableEditor.dispose();
			tableEditor = null;
		}
		// The request is dropped so the next edit starts with a fresh one.
		request = null;
		dirty = false;
	}

	/** shows the cell editor exactly on the treeitem */
	public void show() {
		// Does nothing while an editor is already open.
		if (getCellEditor() != null)
			return;
		// The source widget must be a TreeItem whose parent is a Tree.
		Composite composite = ((TreeItem) source.getWidget()).getParent();
		setCellEditor(createCellEditorOn(composite));
		if (getCellEditor() == null)
			return;
		tableEditor = new TreeEditor((Tree) composite);
		CellEditor.LayoutData layout = getCellEditor().getLayoutData();
		tableEditor.horizontalAlignment = layout.horizontalAlignment;
		tableEditor.grabHorizontal = layout.grabHorizontal;
		tableEditor.minimumWidth = layout.minimumWidth;
		tableEditor.setEditor(getCellEditor().getControl(),
				(TreeItem) source.getWidget(), 0);
		// The validator is attached before the initial value is set, so the first error message
		// reflects that value.
		getCellEditor().setValidator(validator);

		initCellEditor();
		setErrorText(getCellEditor().getErrorMessage());
		getCellEditor().activate();
		getCellEditor().setFocus();
	}

	private void setErrorText(String newErrorText) {
		errorText = newErrorText;
		((AlphabetTreeViewer) source.getViewer()).setErrorMessage(errorText);
	}

	protected CellEditor createCellEditorOn(Composite composite) {
		return new TextCellEditor(composite);
	}

	/**
	 * Commits the value from the cell editor to the model by executing a
	 * command.
	 */
	protected void commit() {
		// Guards against re-entry. Commit is reached from the apply callback and runs bringDown
		// while it is still in progress.
		if (committing)
			return;
		committing = true;
		try {
			// A command runs only if the value changed. The editor is torn down in finally even if
			// the command throws.
			if (isDirty()) {
				CommandStack stack = getEditPart().getViewer().getEditDomain()
						.getCommandStack();
				stack.execute(getEditPart().getCommand(getDirectEditRequest()));
			}
		} finally {
			bringDown();
			committing = false;
		}
	}

	protected DirectEditRequest createDirectEditRequest() {
		return new DirectEditRequest();
	}

	protected CellEditor getCellEditor() {
		return ce;
	}

	/**
	 * Returns the request which is used for the direct ediitng request.
	 */
	protected DirectEditRequest getDirectEditRequest() {
		// Created lazily unless one was supplied through setRequest.
		if (request == null)
			request = createDirectEditRequest();
		return request;
	}

	protected TreeEditPart getEditPart() {
		return source;
	}

	private void handleValueChanged(boolean st) {
		setErrorText(getCellEditor().getErrorMessage());
		setDirty(st);
	}

	/**
	 * Adds listeners to the cell editor and the edit part.
	 */
	private void hookListeners() {
		cellEditorListener = new ICellEditorListener() {

			public void applyEditorValue() {
				// The edited value is stored in the request before commit reads it.
				getDirectEditRequest().setDirectEditFeature(
						getCellEditor().getValue());
				commit();
			}

			public void cancelEditor() {
				bringDown();
			}

			public void editorValueChanged(boolean old, boolean newState) {
				handleValueChanged(newState);
			}

		};
		getCellEditor().addListener(cellEditorListener);

		editPartListener = new EditPartListener.Stub() {

			/*
			 * If the part is no longer the primary selection, the direct edit
			 * on the part is deactivated.
			 */
			public void selectedStateChanged(EditPart editpart) {
				// Losing primary selection cancels the edit without committing.
				if (editpart.getSelected() != EditPart.SELECTED_PRIMARY)
					bringDown();
			}
		};
		getEditPart().addEditPartListener(editPartListener);
	}

	protected void initCellEditor() {
		Object elem = source.getModel();
		// For a ContainmentConstraint, the name of its child is edited instead.
		if (elem instanceof ContainmentConstraint)
			elem = ((ContainmentConstraint) elem).getChild();
		getCellEditor().setValue(((ModelElement) elem).getName());

	}

	/**
	 * Returns the dirty.
	 * 
	 * @return boolean
	 */
	protected boolean isDirty() {
		return dirty;
	}

	/**
	 * Setting a non-null editor hooks the listeners, so show gets them before the editor is laid
	 * out.
	 */
	protected void setCellEditor(CellEditor editor) {
		ce = editor;
		if (ce == null)
			return;
		hookListeners();
	}

	/**
	 * Sets the dirty.
	 * 
	 * @param value
	 *            The dirty to set
	 */
	protected void setDirty(boolean value) {
		dirty = value;
	}

	/**
	 * Sets the edit part.
	 */
	protected void setEditPart(TreeEditPart source) {
		this.source = source;
	}

	/**
	 * Removes listeners.
	 */
	protected void unhookListeners() {
		// The edit-part listener is removed even when no cell editor exists.
		getEditPart().removeEditPartListener(editPartListener);
		editPartListener = null;

		if (getCellEditor() == null)
			return;

		getCellEditor().removeListener(cellEditorListener);
		cellEditorListener = null;
	}
	
	public void setRequest(DirectEditRequest request){
		this.request = request;
	}
	
	public DirectEditRequest getRequest(){
		return request;
	}
	
}
