package designer;

import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.EditorActionBarContributor;

/**
 * The action bar contributor of the tree editor: it hands the workbench's global Undo, Redo,
 * Delete, Copy and Paste (menu entries and keys) to the actions the active editor registered
 * under those ids.
 */
public class DesignerActionBarContributor extends EditorActionBarContributor {

	private static final ActionFactory[] GLOBAL_ACTIONS = { ActionFactory.UNDO, ActionFactory.REDO,
			ActionFactory.DELETE, ActionFactory.COPY, ActionFactory.PASTE };

	/**
	 * Hands the global actions to the editor's; not while the workbench closes, when the editor's
	 * disposal hides its views and so activates it again on action bars already torn down.
	 */
	public void setActiveEditor(IEditorPart editor) {
		if (PlatformUI.getWorkbench().isClosing())
			return;
		ActionRegistry registry = editor.getAdapter(ActionRegistry.class);
		IActionBars bars = getActionBars();
		for (ActionFactory action : GLOBAL_ACTIONS)
			bars.setGlobalActionHandler(action.getId(), registry.getAction(action.getId()));
		bars.updateActionBars();
	}
}
