/*
 * One action class serves several tree commands, told apart by commandType. calculateEnabled asks
 * the single selected edit part for the command of that request type and caches it together with
 * the alphabet of its vlspec. run executes the cached command directly for the layout and NAC
 * types. For the other types it first opens a wizard chosen by the type and, when the dialog ends
 * with OK, copies the wizard's answers into the cached command and executes it; a cancelled wizard
 * executes nothing.
 */
package designer.action;

import designer.DesignerPlugin;
import designer.command.designer.CreateAttributeTypeCommand;
import designer.command.designer.CreateEdgeSymbolTypeCommand;
import designer.command.designer.CreateNodeSymbolTypeCommand;
import designer.command.designer.CreateRuleCommand;
import designer.model.DesignerHelper;
import designer.parts.AbstractProjectTreeEditPart;
import designer.parts.tree.ModelElementContainerTreeEditPart;
import designer.wizards.NewAttributeTypeWizard;
import designer.wizards.NewEdgeSymbolTypeWizard;
import designer.wizards.NewModelElementWizard;
import designer.wizards.NewNodeSymbolTypeWizard;
import designer.wizards.NewRuleWizard;

import java.util.List;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractEditPart;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.SymbolType;

public class TreeActions extends SelectionAction {

	/**
	 * Compared with == against the DesignerHelper constants, so a branch matches only when the
	 * very same String object is passed in, as with those constants or identical literals.
	 */
	protected final String commandType;

	/**
	 * the wizard created for the current command
	 */
	private NewModelElementWizard wizard;
	
	/**
	 * the selected editpart in a treeview concerning to each command
	 */
	private AbstractEditPart selectedEditPart = null;

	/**
	 * The dialog width is at least 200; its height is fixed at 250, or 280 for attribute and edge
	 * symbol types.
	 */
	private static final int SIZING_WIZARD_WIDTH = 200;

	private static final int SIZING_WIZARD_HEIGHT = 250;

	/**
	 * Cached by calculateEnabled and later filled with the wizard's values before it runs.
	 */
	protected Command command = null;

	/** ref to the alphabet in the actulay vlspec */
	Alphabet alphabet;

	public TreeActions(IWorkbenchPart part, String commandType) {
		super(part);
		this.commandType = commandType;
		setId(commandType);
		setText(commandType);
	}

	protected boolean calculateEnabled() {
		command = createCommand(getSelectedObjects());
		if (command == null)
			return false;
		return command.canExecute();
	}

	protected Command createCommand(List selectedEditParts) {
		// Only a selection of exactly one element can enable the action; none or several give
		// null.
		if (selectedEditParts.size() != 1)
			return null;

		if (!(selectedEditParts.get(0) instanceof AbstractEditPart))
			return null;

		selectedEditPart = (AbstractEditPart) selectedEditParts.get(0);
		Request request = new Request(getCommandType());

		Command cmd = null;
		// The alphabet is refreshed only when the part understands the request; the part is then
		// treated as an AbstractProjectTreeEditPart to reach it.
		if (selectedEditPart.understandsRequest(request)) {
			cmd = selectedEditPart.getCommand(request);
			alphabet = ((AbstractProjectTreeEditPart)selectedEditPart).getLayoutContainer().getVlspec().getAlphabet();
		}
		// Null here makes calculateEnabled return false.
		return cmd;
	}

	public String getCommandType() {
		return commandType;
	}

	public void run() {
		// The layout type skips the wizard and executes the command cached by the latest
		// enablement check.
		if(getCommandType() == DesignerHelper.CREATE_LAYOUT)
			execute(command);
		else{
			initWizard();
			runWizard();
		}
	}

	private void initWizard() {
		// The NAC type needs no wizard; runWizard executes its command directly.
		if (getCommandType() == DesignerHelper.CREATE_NAC_ACTION)
			return;
		else if (getCommandType() == DesignerHelper.CREATE_NODE_SYMBOL_TYPE) {
			wizard = new NewNodeSymbolTypeWizard(alphabet);
			wizard.setForcePreviousAndNextButtons(false);
			wizard.setWindowTitle("create symbol type");
		}else if(getCommandType() == DesignerHelper.CREATE_ATTRIBUTE_TYPE_ACTION){
			// The new attribute type is tied to the SymbolType held by the selected container
			// part's element.
			SymbolType symb = (SymbolType)((ModelElementContainerTreeEditPart)selectedEditPart).getDesignerContainer().getElement();
			wizard = new NewAttributeTypeWizard(alphabet,symb);
			wizard.setForcePreviousAndNextButtons(false);
			wizard.setWindowTitle("create attribute type");		
		}else if (getCommandType() == DesignerHelper.CREATE_EDGE_SYMBOL_TYPE_ACTION) {		
			wizard = new NewEdgeSymbolTypeWizard(alphabet);
			// Only the edge wizard forces the Previous and Next buttons on.
			wizard.setForcePreviousAndNextButtons(true);
			wizard.setWindowTitle("create edge symbol type");
		} else if (getCommandType() == DesignerHelper.CREATE_RULE_ACTION
				|| getCommandType() == DesignerHelper.CREATE_CREATE_RULE_ACTION
				|| getCommandType() == DesignerHelper.CREATE_RESIZE_RULE_ACTION
				|| getCommandType() == DesignerHelper.CREATE_EDIT_RULE_ACTION
				|| getCommandType() == DesignerHelper.CREATE_DELETE_RULE_ACTION
				|| getCommandType() == DesignerHelper.CREATE_CONNECTION_RULE_ACTION) {
			wizard = new NewRuleWizard(alphabet);
			wizard.setForcePreviousAndNextButtons(false);
			wizard.setWindowTitle("create rule");
		} 
		wizard.init(getWorkbenchPart().getSite().getWorkbenchWindow()
				.getWorkbench(), null);

		// All these wizards share the plugin's NewWizardAction settings section, which is created
		// on first use.
		IDialogSettings workbenchSettings = DesignerPlugin.getDefault()
				.getDialogSettings();
		IDialogSettings wizardSettings = workbenchSettings
				.getSection("NewWizardAction");
		if (wizardSettings == null)
			wizardSettings = workbenchSettings.addNewSection("NewWizardAction");
		wizard.setDialogSettings(wizardSettings);
	}

	private void runWizard() {		
		if (getCommandType() == DesignerHelper.CREATE_NAC_ACTION) {
			execute(command);
			return;
		}
		
		Shell parent = getWorkbenchPart().getSite().getWorkbenchWindow()
				.getShell();
		WizardDialog dialog = new WizardDialog(parent, wizard);
		dialog.create();
		getWorkbenchPart().getSite().getWorkbenchWindow().getWorkbench()
				.getHelpSystem().setHelp(
						dialog.getShell(),
						"de.tuberlin.tiger.designer.editor.new_wizard_context");

		if (getCommandType() == DesignerHelper.CREATE_NODE_SYMBOL_TYPE) {
			// If the created shell is 150 pixels wide it becomes 200 by 250; at 320 wide it stays
			// 320 by 250.
			dialog.getShell().setSize(
					Math.max(SIZING_WIZARD_WIDTH, dialog.getShell().getSize().x),
					SIZING_WIZARD_HEIGHT);
			// Only after OK is the typed name copied into the command and the command executed.
			if (dialog.open() == Window.OK) {
				((CreateNodeSymbolTypeCommand) command).setName(wizard
						.getModelElementName());				
				execute(command);
			}
		}else if (getCommandType() == DesignerHelper.CREATE_ATTRIBUTE_TYPE_ACTION) {
			dialog.getShell().setSize(
					Math.max(SIZING_WIZARD_WIDTH, dialog.getShell().getSize().x),
					SIZING_WIZARD_HEIGHT + 30);
			if (dialog.open() == Window.OK) {
				((CreateAttributeTypeCommand) command).setName(wizard
						.getModelElementName());
				((CreateAttributeTypeCommand) command).setType(((NewAttributeTypeWizard)wizard).getType());
				execute(command);
			}
		} else if (getCommandType() == DesignerHelper.CREATE_EDGE_SYMBOL_TYPE_ACTION) {
			dialog.getShell().setSize(
					Math.max(SIZING_WIZARD_WIDTH, dialog.getShell().getSize().x),
					SIZING_WIZARD_HEIGHT + 30);
			if (dialog.open() == Window.OK) {
				// The edge command takes the name, the begin and end node symbol types, and the
				// begin and end link names from the wizard before executing.
				CreateEdgeSymbolTypeCommand createEdgeSymbolType = (CreateEdgeSymbolTypeCommand) command;
				createEdgeSymbolType
						.setName(wizard.getModelElementName());
				createEdgeSymbolType
						.setBeginNodeSymbolType(((NewEdgeSymbolTypeWizard)wizard).getBeginNode());
				createEdgeSymbolType
						.setEndNodeSymbolType(((NewEdgeSymbolTypeWizard)wizard).getEndNode());
				createEdgeSymbolType
						.setBeginLinkName(((NewEdgeSymbolTypeWizard)wizard).getBeginLinkName());
				createEdgeSymbolType
						.setEndLinkName(((NewEdgeSymbolTypeWizard)wizard).getEndLinkName());
				execute(command);
			}
		} else if (getCommandType() == DesignerHelper.CREATE_RULE_ACTION
				|| getCommandType() == DesignerHelper.CREATE_CREATE_RULE_ACTION
				|| getCommandType() == DesignerHelper.CREATE_RESIZE_RULE_ACTION
				|| getCommandType() == DesignerHelper.CREATE_EDIT_RULE_ACTION
				|| getCommandType() == DesignerHelper.CREATE_DELETE_RULE_ACTION
				|| getCommandType() == DesignerHelper.CREATE_CONNECTION_RULE_ACTION) {
			dialog.getShell().setSize(
					Math.max(SIZING_WIZARD_WIDTH, dialog.getShell().getSize().x),
					SIZING_WIZARD_HEIGHT);

			if (dialog.open() == Window.OK) {
				((CreateRuleCommand) command).setName(wizard
						.getModelElementName());				
				execute(command);
			}
		} 
	}

	/**
	 * GEF calls init from the superclass constructor, before commandType is assigned, so the id
	 * and text set by the constructor win over these.
	 */
	protected void init() {
		super.init();
		setText(getCommandType());
		setToolTipText(getCommandType());
		setId(getCommandType());
		setEnabled(false);
	}

}
