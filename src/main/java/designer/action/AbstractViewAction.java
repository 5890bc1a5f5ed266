/*
 * Opens the abstract-syntax view, enabled only when exactly one edit part is selected and it is
 * the alphabet's tree part or lies beneath it.
 */
package designer.action;

import designer.parts.tree.AlphabetTreeEditPart;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;

/**
 * Opens the abstract-syntax view. It is enabled when one part of the alphabet (or the alphabet
 * itself) is selected.
 */
public class AbstractViewAction extends SelectionAction {

	public AbstractViewAction(IWorkbenchPart part, String commandType) {
		super(part);
		setId(commandType);
		setText(commandType);
	}

	@SuppressWarnings("rawtypes")
	protected boolean calculateEnabled() {
		List selected = getSelectedObjects();
		// An empty or multiple selection, or a non-edit-part object, disables the action.
		if (selected.size() != 1 || !(selected.get(0) instanceof EditPart))
			return false;
		// Walks up the parent chain until null, so any descendant of the alphabet part qualifies.
		for (EditPart p = (EditPart) selected.get(0); p != null; p = p.getParent())
			if (p instanceof AlphabetTreeEditPart)
				return true;
		return false;
	}

	public void run() {
		try {
			// If the view cannot be opened, nothing happens.
			getWorkbenchPart().getSite().getPage().showView("designer.AbstractSyntaxView");
		} catch (PartInitException e) {
		}
	}
}
