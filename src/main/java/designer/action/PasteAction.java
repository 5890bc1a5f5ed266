/*
 * Pastes the GEF clipboard contents into the selected edit parts when the clipboard holds a
 * structured selection. calculateEnabled calls createCommand, which reads the clipboard into
 * template and builds command from the PasteRequest each selected part answers. The action is
 * enabled only if the resulting compound can execute, and run executes that command as left by the
 * latest check.
 */
package designer.action;

import designer.request.PasteRequest;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public class PasteAction extends SelectionAction {

	protected final String commandType;

	/**
	 * Null whenever the clipboard, the selection or any selected part rules out pasting.
	 */
	protected CompoundCommand command = null;

	Object template;
	
	public PasteAction(IWorkbenchPart part) {
		super(part);
		this.commandType = "Paste";
		setId(ActionFactory.PASTE.getId());
		setText(commandType);
		
	}

	protected boolean calculateEnabled() {
		createCommand(getSelectedObjects());
		if (command == null)
			return false;
		return command.canExecute();
	}

	protected void createCommand(List selectedEditParts) {
		template = getClipboardContents();
		if (template == null) {
			command = null;
			return;
		}
		if(!(template instanceof IStructuredSelection)){
			command = null;
			return;
		}
		command = new CompoundCommand(getCommandType());
		// An empty selection replaces the compound just created with null.
		if(selectedEditParts.isEmpty()){
			command = null;
			return;
		}
		PasteRequest request = new PasteRequest(getCommandType());
		
		request.setSelection((IStructuredSelection)template);
		Iterator<Object> it = selectedEditParts.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			if (!(obj instanceof EditPart)) {
				command = null;
				return;
			}

			EditPart part = (EditPart) obj;
			if(!part.understandsRequest(request)){
				command = null;
				return;
			}
			
			Command pc = part.getCommand(request);
			// Each returned command is added as is; whether the compound can run is decided
			// afterwards in calculateEnabled.
			command.add(pc);
		}

	}

	private boolean checkConsistence(IStructuredSelection selection){
		return true;
	}
	
	public String getCommandType() {
		return commandType;
	}

	public void run() {
		if(checkConsistence((IStructuredSelection)template))
			execute(command);
	}

	protected Object getClipboardContents() {
		return Clipboard.getDefault().getContents();
	}

	/**
	 * GEF calls init from the superclass constructor, before commandType is assigned, so the id
	 * and text set in the constructor are the ones that remain.
	 */
	protected void init() {
		super.init();
		setText(getCommandType());
		setToolTipText(getCommandType());
		setId(getCommandType());
		setEnabled(false);
	}

}
