/*
 * Collects, for each element of the last selection it was told about, the command that element's
 * edit part returns for a request of this action's type, and runs them as one compound command.
 * selectionChanged stores a copy of the selection and calls refresh, which runs calculateEnabled.
 * calculateEnabled rebuilds the compound from scratch, and run executes whatever compound the
 * latest enablement check left behind.
 */
package designer.action;

import designer.DesignerPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.ui.actions.WorkbenchPartAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

public class MoveVPAction extends WorkbenchPartAction implements
		ISelectionChangedListener {

	/**
	 * Used as the request type, the action id and the executed command's label; the constructor
	 * also picks the icon from it.
	 */
	protected final String commandType;

	private CompoundCommand command = new CompoundCommand();

	private IStructuredSelection template;

	public MoveVPAction(IWorkbenchPart part, String commandType) {
		super(part);
		this.commandType = commandType;
		setId(commandType);
		
		String s = "icons/mp.gif";
		if(commandType.equals("moving variable to parameter"))
			s = "icons/mv.gif";	
		setImageDescriptor(ImageDescriptor.createFromFile(
				DesignerPlugin.class, s));
		
		setText("move");
	}

	protected boolean calculateEnabled() {
		// Starting from a fresh compound keeps commands gathered for an earlier selection out of
		// this one.
		command = new CompoundCommand();
		if(template == null) return false;
		if(template.isEmpty())return false;
		Iterator<Object> it = template.iterator();
		while(it.hasNext()){
			Object obj = it.next();
			// A single element that is not an edit part, or a part that does not understand the
			// request, disables the whole action and drops the commands already gathered.
			if(!(obj instanceof EditPart)){
				command = new CompoundCommand();
				return false;
			}
			EditPart part = (EditPart)obj;
			Request request = new Request(getCommandType());
			if(!part.understandsRequest(request)){
				command = new CompoundCommand();
				return false;
			}
			Command c = part.getCommand(request);
			// A part with no command, or one that cannot execute, is left out but does not disable the
			// action. The result can be enabled with an empty compound, which run then ignores.
			if(c != null && c.canExecute()){
				command.add(c);
			}
		}
		return true;
	}

	/*
	 * that is what will happened if the selection, on which the action acts,
	 * changes
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		ISelection s = event.getSelection();
		// A non-structured selection becomes an empty one, so the next enablement check returns
		// false.
		if (!(s instanceof IStructuredSelection)) {
			template = new StructuredSelection();
			refresh();
			return;
		}
		StructuredSelection selection = (StructuredSelection) s;
		List<Object> l = new ArrayList<Object>();
		Iterator<Object> it = selection.iterator();
		while(it.hasNext()){
			l.add(it.next());
		}
			
		template = new StructuredSelection(l);

		refresh();
	}

	public String getCommandType() {
		return commandType;
	}

	public void run() {
		if(command.isEmpty() || !command.canExecute())
			return;
		command.setLabel(commandType);
		execute(command);
	}

	protected void init() {
		super.init();
		setText("move");
		setToolTipText("move");
		setId(getCommandType());
		setEnabled(false);
	}
}
