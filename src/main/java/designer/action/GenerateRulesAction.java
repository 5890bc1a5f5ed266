package designer.action;

import designer.command.designer.CreateDeleteRuleCommand;
import designer.command.designer.CreateEdgeEditRuleCommand;
import designer.command.designer.CreateInsertRuleCommand;
import designer.command.designer.CreateMoveRuleCommand;
import designer.command.designer.CreateNodeEditRuleCommand;
import designer.command.designer.CreateRuleCommand;
import designer.model.DesignerHelper;
import designer.parts.AbstractProjectTreeEditPart;
import designer.wizards.GenerateRuleWizard;
import designer.wizards.GenerateRuleWizardPage;

import java.util.List;

import model.LayoutContainer;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchPart;

import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.RuleSet;

/**
 * Opens the GenerateRuleWizard on the rule set and, on Finish, generates the chosen create,
 * delete, edit and move rules as one undoable command. Rules the commands cannot build for a type
 * are left out.
 */
public class GenerateRulesAction extends SelectionAction {

	/** the layout container of the selected rule set */
	private LayoutContainer layoutContainer;

	public GenerateRulesAction(IWorkbenchPart part, String id) {
		super(part);
		setId(id);
		setText(id);
	}

	/**
	 * Enabled when the one selected part shows the rule set.
	 */
	@SuppressWarnings("rawtypes")
	protected boolean calculateEnabled() {
		List selected = getSelectedObjects();
		if (selected.size() != 1 || !(selected.get(0) instanceof AbstractProjectTreeEditPart))
			return false;
		AbstractProjectTreeEditPart part = (AbstractProjectTreeEditPart) selected.get(0);
		layoutContainer = part.getLayoutContainer();
		return part.getModel() instanceof RuleSet;
	}

	public void run() {
		GenerateRuleWizard wizard = new GenerateRuleWizard(layoutContainer.getVlspec().getAlphabet());
		if (open(wizard) == Window.OK)
			execute(createCommand((GenerateRuleWizardPage) wizard.getPage("wizardPage")));
	}

	/**
	 * Opens the wizard in a dialog and returns the dialog's return code.
	 */
	protected int open(GenerateRuleWizard wizard) {
		return new WizardDialog(getWorkbenchPart().getSite().getShell(), wizard).open();
	}

	/**
	 * One command per symbol type of each of the page's lists, added only when it can execute.
	 * Create and move take node types with a figure (their commands check it); delete and edit of
	 * a node type need its figure, delete of an edge type the figures of its end node types.
	 */
	private Command createCommand(GenerateRuleWizardPage page) {
		CompoundCommand compound = new CompoundCommand(getText());
		RuleSet ruleSet = layoutContainer.getVlspec().getRuleSet();
		for (SymbolType type : page.getCreateRules()) {
			CreateInsertRuleCommand command = new CreateInsertRuleCommand(DesignerHelper.CREATE_CREATE_RULE_ACTION);
			command.setLayoutContainer(layoutContainer);
			command.setSymbolType(type);
			if (command.canExecute())
				compound.add(command);
		}
		for (SymbolType type : page.getDeleteRules()) {
			CreateDeleteRuleCommand command = new CreateDeleteRuleCommand(DesignerHelper.CREATE_DELETE_RULE_ACTION);
			command.setSymbolType(type);
			add(compound, command, ruleSet, "Delete" + type.getName() + "Rule", drawable(type));
		}
		for (SymbolType type : page.getEditRules()) {
			String name = "Edit" + type.getName() + "Rule";
			if (type.getRole() == SymbolRole.NODE) {
				CreateNodeEditRuleCommand command = new CreateNodeEditRuleCommand(DesignerHelper.CREATE_EDIT_RULE_ACTION);
				command.setSymbolType(type);
				add(compound, command, ruleSet, name, drawable(type));
			} else {
				CreateEdgeEditRuleCommand command = new CreateEdgeEditRuleCommand(DesignerHelper.CREATE_EDIT_RULE_ACTION);
				command.setSymbolType(type);
				add(compound, command, ruleSet, name, true);
			}
		}
		for (SymbolType type : page.getMoveRules()) {
			CreateMoveRuleCommand command = new CreateMoveRuleCommand(getText());
			command.setLayoutContainer(layoutContainer);
			command.setSymbolType(type);
			if (command.canExecute())
				compound.add(command);
		}
		return compound;
	}

	/**
	 * Completes a rule command as the tree's parts do and adds it when the check holds and it can
	 * execute.
	 */
	private void add(CompoundCommand compound, CreateRuleCommand command, RuleSet ruleSet, String name,
			boolean check) {
		command.setRuleSet(ruleSet);
		command.setLayoutContainer(layoutContainer);
		command.setName(name);
		if (check && command.canExecute())
			compound.add(command);
	}

	/**
	 * Whether rule commands can draw symbols of the type: a node type needs its primary figure, an
	 * edge type link types to node types that have one.
	 */
	private boolean drawable(SymbolType type) {
		if (type.getRole() == SymbolRole.NODE)
			return !type.getFigure().isEmpty();
		return !type.getEndLinkType().isEmpty() && !type.getBeginLinkType().isEmpty()
				&& !type.getEndLinkType().get(0).getBegin().getFigure().isEmpty()
				&& !type.getBeginLinkType().get(0).getEnd().getFigure().isEmpty();
	}
}
