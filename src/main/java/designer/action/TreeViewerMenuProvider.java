package designer.action;

import designer.model.DesignerHelper;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Context menu of the tree: undo/redo, the edit actions and save always; the creation and view
 * actions only when they are enabled for the selection.
 */
public class TreeViewerMenuProvider extends ContextMenuProvider {

	private final ActionRegistry registry;

	public TreeViewerMenuProvider(EditPartViewer viewer, ActionRegistry registry) {
		super(viewer);
		this.registry = registry;
	}

	public void buildContextMenu(IMenuManager menu) {
		GEFActionConstants.addStandardActionGroups(menu);
		append(menu, GEFActionConstants.GROUP_UNDO, true, ActionFactory.UNDO.getId(),
				ActionFactory.REDO.getId());
		append(menu, GEFActionConstants.GROUP_EDIT, true, ActionFactory.COPY.getId(),
				ActionFactory.PASTE.getId(), ActionFactory.DELETE.getId(),
				GEFActionConstants.DIRECT_EDIT);
		append(menu, GEFActionConstants.GROUP_ADD, false, DesignerHelper.CREATE_NODE_SYMBOL_TYPE,
				DesignerHelper.CREATE_EDGE_SYMBOL_TYPE_ACTION,
				DesignerHelper.CREATE_ATTRIBUTE_TYPE_ACTION, DesignerHelper.CREATE_TEXT_FIGURE_ACTION,
				DesignerHelper.CREATE_CONNECTION_ACTION, DesignerHelper.CREATE_RULE_ACTION,
				DesignerHelper.CREATE_CREATE_RULE_ACTION, DesignerHelper.CREATE_RESIZE_RULE_ACTION,
				DesignerHelper.CREATE_EDIT_RULE_ACTION, DesignerHelper.CREATE_DELETE_RULE_ACTION,
				DesignerHelper.CREATE_CONNECTION_RULE_ACTION, DesignerHelper.CREATE_NAC_ACTION,
				"generate rules");
		append(menu, GEFActionConstants.GROUP_VIEW, false, DesignerHelper.CREATE_LAYOUT,
				DesignerHelper.CREATE_ICON_LAYOUT, "show abstract view");
		append(menu, GEFActionConstants.GROUP_SAVE, true, ActionFactory.SAVE.getId());
	}

	/**
	 * Appends the registered actions with the given ids to the group; when always is false, only
	 * the enabled ones.
	 */
	private void append(IMenuManager menu, String group, boolean always, String... ids) {
		for (String id : ids) {
			IAction action = registry.getAction(id);
			if (action != null && (always || action.isEnabled()))
				menu.appendToGroup(group, action);
		}
	}
}
