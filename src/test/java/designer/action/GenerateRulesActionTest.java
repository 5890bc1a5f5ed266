/*
 * Drives the generate-rules action with no user. The test builds a language with a shaped node
 * type Place, a figureless node type Plain and an edge type Arc from Place to Place, and shows the
 * alphabet in a tree viewer. It then overrides the action's open so that the wizard dialog opens
 * without blocking, picks types on several tabs and presses Finish. A proxy workbench part gives
 * the action a command stack that the test owns, so the test can check both the generated rule
 * names and that a single undo clears them.
 */
package designer.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import designer.command.designer.CreateEdgeSymbolTypeCommand;
import designer.command.designer.CreateNodeSymbolTypeCommand;
import designer.model.DesignerModelManager;
import designer.parts.tree.AlphabetTreePartFactory;
import designer.viewers.AlphabetTreeViewer;
import designer.wizards.GenerateRuleWizard;
import designer.wizards.GenerateRuleWizardPage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.LayoutContainer;

import org.eclipse.core.runtime.Path;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPart;
import org.junit.After;
import org.junit.Test;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Dimension;
import vlspec.layout.Shape;
import vlspec.rules.Rule;

/**
 * The rule set's "generate rules" entry: the types picked on the wizard's tabs and Finish give
 * one undoable step with the rules the commands can build.
 */
public class GenerateRulesActionTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh shell as parent of the
	 * viewer and dialog, and tearDown disposes it.
	 */
	private final Shell shell = new Shell(Display.getDefault());
	/**
	 * Assigned in the first test before any node call, since node hands it to each command.
	 */
	private LayoutContainer layout;

	@After
	public void tearDown() {
		shell.dispose();
	}

	/**
	 * Creates a node symbol type through the designer command; with shaped true it also gives the
	 * type a figure, a Shape with a default Dimension, without which no rules are generated for
	 * the type.
	 */
	private SymbolType node(String name, boolean shaped) {
		CreateNodeSymbolTypeCommand command = new CreateNodeSymbolTypeCommand();
		command.setLayoutContainer(layout);
		command.setName(name);
		command.execute();
		SymbolType type = command.getNode().getSymbolType();
		if (shaped) {
			Shape shape = DesignerModelManager.getVLSpecLayoutFactory().createShape();
			Dimension size = DesignerModelManager.getVLSpecLayoutFactory().createDimension();
			shape.setDefaultSize(size);
			type.getFigure().add(shape);
		}
		return type;
	}

	/** Picks the alphabet's types of the given indices on the tab and presses add. */
	private void pick(Composite rules, int tab, int... types) {
		// Sets the tree selection and the tab first, whatever order the children come in, so the
		// second loop presses add only once both are in place.
		for (Control control : rules.getChildren()) {
			if (control instanceof Tree) {
				// Indices count the children of the tree's first top-level item; the asserted rule
				// names show 0 is Place, 1 Plain and 2 Arc, their creation order.
				TreeItem[] items = new TreeItem[types.length];
				for (int i = 0; i < types.length; i++)
					items[i] = ((Tree) control).getItem(0).getItem(types[i]);
				((Tree) control).setSelection(items);
			}
			if (control instanceof TabFolder)
				((TabFolder) control).setSelection(tab);
		}
		// notifyListeners runs only listeners of the given event type, so this reaches the add
		// button's MouseDown listener without any pointer input.
		for (Control control : rules.getChildren())
			if (control instanceof Button && ((Button) control).getText().equals("add->"))
				control.notifyListeners(SWT.MouseDown, new Event());
	}

	@Test
	public void finishGeneratesThePickedRulesAsOneUndoableStep() {
		// The model has to exist before node and the edge command run, because both work on the
		// layout taken from it.
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		layout = manager.getLayoutModel();
		SymbolType place = node("Place", true);
		node("Plain", false);
		CreateEdgeSymbolTypeCommand arc = new CreateEdgeSymbolTypeCommand();
		arc.setLayoutContainer(layout);
		arc.setName("Arc");
		arc.setBeginNodeSymbolType(place);
		arc.setEndNodeSymbolType(place);
		arc.setBeginLinkName("from");
		arc.setEndLinkName("to");
		arc.execute();

		EditDomain domain = new EditDomain();
		final CommandStack stack = domain.getCommandStack();
		AlphabetTreeViewer viewer = new AlphabetTreeViewer();
		viewer.createControl(shell);
		viewer.setEditDomain(domain);
		viewer.setEditPartFactory(new AlphabetTreePartFactory(layout));
		viewer.setContents(layout.getVlspec());
		// The proxy returns the test's stack for any call whose first argument is
		// CommandStack.class and null for anything else; args is null for methods without
		// parameters, hence the check.
		IWorkbenchPart part = (IWorkbenchPart) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IWorkbenchPart.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return CommandStack.class.equals(args == null ? null : args[0]) ? stack : null;
					}
				});
		GenerateRulesAction action = new GenerateRulesAction(part, "generate rules") {
			// Overriding open lets the test drive the wizard itself, and the dialog's return code
			// after Finish becomes open's result.
			protected int open(final GenerateRuleWizard wizard) {
				return new WizardDialog(shell, wizard) {
					public int open() {
						// With blocking left on, super.open would run the dialog's event loop
						// until someone closed it, and the test would hang.
						setBlockOnOpen(false);
						super.open();
						// The page control's first child is the composite holding the tree, tab
						// folder and add button that pick works on.
						Composite rules = (Composite) ((Composite) wizard.getPage("wizardPage").getControl())
								.getChildren()[0];
						// Plain has no figure: its rules are left out, as is Arc's create rule
						pick(rules, 0, 0, 1, 2);
						// Tab 1 with Arc and Plain yields only DeleteArcRule, since Plain again
						// has no figure.
						pick(rules, 1, 2, 1);
						// Tab 2 with only Plain adds nothing.
						pick(rules, 2, 1);
						// Tab 3 with Place yields MovePlaceRule.
						pick(rules, 3, 0);
						finishPressed();
						return getReturnCode();
					}
				}.open();
			}
		};
		// The action reads its selection from the viewer, so the select calls below steer
		// isEnabled; update recomputes it after each one.
		action.setSelectionProvider(viewer);
		viewer.select((EditPart) viewer.getEditPartRegistry().get(layout.getVlspec().getAlphabet()));
		action.update();
		assertFalse(action.isEnabled());
		viewer.select((EditPart) viewer.getEditPartRegistry().get(layout.getVlspec().getRuleSet()));
		action.update();
		assertTrue(action.isEnabled());

		// run goes through the overridden open, so the rules are already in the rule set when it
		// returns.
		action.run();
		List<String> names = new ArrayList<String>();
		for (Rule rule : layout.getVlspec().getRuleSet().getRule())
			names.add(rule.getName());
		// The order is create, delete, move: nothing comes from tab 2, and there is no rule for
		// Plain and no create rule for Arc.
		assertEquals(Arrays.asList("CreatePlaceRule", "DeleteArcRule", "MovePlaceRule"), names);
		// One undo removes all three rules, which shows Finish pushed a single command onto the
		// stack.
		stack.undo();
		assertTrue(layout.getVlspec().getRuleSet().getRule().isEmpty());
		// nor does a type keep their symbols, which would dangle on save
		assertTrue(place.getSymbol().isEmpty());
	}

	@Test
	public void aWizardMadeWithoutAnAlphabetShowsItsPage() {
		// No alphabet is set on this wizard, yet adding pages and building their controls must
		// work and leave the page's create-rule list empty.
		GenerateRuleWizard wizard = new GenerateRuleWizard();
		wizard.addPages();
		wizard.createPageControls(shell);
		assertTrue(((GenerateRuleWizardPage) wizard.getPage("wizardPage")).getCreateRules().isEmpty());
	}
}
