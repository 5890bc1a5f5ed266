/*
 * A stand-in for the rule view plug-in, which cannot be had here: only what the designer's code
 * calls or needs to run.
 */
package grammar.editor;

import designer.ProjectEditorPart;
import designer.action.MoveVPAction;
import designer.parts.rule.RuleSettingPartFactory;

import java.util.List;

import model.LayoutContainer;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import vlspec.rules.Rule;

/**
 * One of the rule view's setting pages: a GEF tree viewer of the rule's value parameters or of its
 * variables, on the editor's command stack, under a toolbar with the editor's move action of this
 * page (fed by the viewer's selection), an add and a delete action.
 */
public abstract class RuleSettingPage {

	private final Composite control;

	private final TreeViewer viewer;

	private final MoveVPAction moveAction;

	protected final Rule rule;

	/**
	 * @param variables whether the page lists the variables rather than the value parameters
	 * @param moveId the id of the editor's move action for this page's elements
	 */
	protected RuleSettingPage(Composite parent, String title, ProjectEditorPart editor, Rule rule,
			EditDomain domain, boolean variables, String moveId) {
		this.rule = rule;
		control = new Composite(parent, SWT.NONE);
		control.setLayout(new GridLayout(2, false));
		new Label(control, SWT.NONE).setText(title);
		ToolBarManager toolBar = new ToolBarManager(SWT.FLAT);
		toolBar.createControl(control).setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
		viewer = new TreeViewer();
		viewer.createControl(control);
		viewer.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		viewer.setEditDomain(domain);
		viewer.setEditPartFactory(new RuleSettingPartFactory((LayoutContainer) editor.getAdapter(LayoutContainer.class), variables));
		viewer.setContents(rule);
		moveAction = (MoveVPAction) ((ActionRegistry) editor.getAdapter(ActionRegistry.class)).getAction(moveId);
		viewer.addSelectionChangedListener(moveAction);
		toolBar.add(moveAction);
		toolBar.add(new Action("add") {
			public void run() {
				add();
			}
		});
		toolBar.add(new Action("delete") {
			public void run() {
				delete();
			}
		});
		toolBar.update(true);
	}

	/** The command adding an element of the given name and type to the rule. */
	protected abstract Command createCommand(String name, String type);

	/** Asks for a name and a type and adds such an element to the rule. */
	private void add() {
		IInputValidator required = new IInputValidator() {
			public String isValid(String text) {
				return text.trim().length() == 0 ? "required" : null;
			}
		};
		InputDialog name = new InputDialog(control.getShell(), "add", "name", "", required);
		if (name.open() != Window.OK)
			return;
		InputDialog type = new InputDialog(control.getShell(), "add", "type", "java.lang.String", required);
		if (type.open() != Window.OK)
			return;
		viewer.getEditDomain().getCommandStack().execute(createCommand(name.getValue().trim(), type.getValue().trim()));
	}

	/** Deletes the selected elements through their parts' delete commands. */
	private void delete() {
		CompoundCommand command = new CompoundCommand("delete");
		for (Object part : (List<?>) viewer.getSelectedEditParts()) {
			GroupRequest request = new GroupRequest(RequestConstants.REQ_DELETE);
			request.setEditParts((EditPart) part);
			command.add(((EditPart) part).getCommand(request));
		}
		if (!command.isEmpty() && command.canExecute())
			viewer.getEditDomain().getCommandStack().execute(command);
	}

	public void dispose() {
		viewer.removeSelectionChangedListener(moveAction);
	}
}
