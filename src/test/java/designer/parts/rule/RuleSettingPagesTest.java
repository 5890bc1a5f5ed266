/*
 * Builds a rule with the value parameter "size" of type int and a second parameter tied to a
 * symbol, then shows the rule in two GEF tree viewers on one edit domain: one lists parameters,
 * the other variables. Each viewer's selection feeds a MoveVPAction. The action's editor is a
 * dynamic proxy that answers only getAdapter(CommandStack.class), returning the domain's stack, so
 * the moves land on the stack the tests undo and redo. The tests check that selection enables a
 * move and that the rule and each viewer's part registry follow the move, its undo and its redo.
 * They also check that the symbol's parameter is neither listed nor movable.
 */
package designer.parts.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import designer.action.MoveVPAction;
import designer.command.designer.CreateParameterCommand;
import designer.command.vlspec.ToggleSymbolParameterCommand;
import designer.model.DesignerModelManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import model.impl.ModelPackageImpl;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vlspec.rules.Parameter;
import vlspec.rules.Rule;
import vlspec.rules.RulesFactory;
import vlspec.rules.Symbol;
import vlspec.rules.Variable;

/**
 * The moves between a rule's parameters and variables as the rule view's pages join them: a GEF
 * tree viewer per page with the rule setting parts, its selection feeding the editor's
 * MoveVPAction, whose command runs on the editor's stack.
 */
public class RuleSettingPagesTest {

	private Shell shell;
	private final EditDomain domain = new EditDomain();
	/**
	 * Field initialisers run in textual order, so domain must be declared above this line or
	 * getCommandStack would be called on null.
	 */
	private final CommandStack stack = domain.getCommandStack();
	private Rule rule;
	private Parameter symbolParameter;
	private TreeViewer parameterPage, variablePage;
	private MoveVPAction toVariable, toParameter;

	@Before
	public void setUp() {
		shell = new Shell(Display.getDefault());
		// Initialises the model package before any model object or factory is used.
		ModelPackageImpl.init();
		RulesFactory rules = DesignerModelManager.getRulesFactory();
		rule = rules.createRule();
		rule.setLhs(rules.createLHS());
		// The parameter created here is the one the first test expects at
		// rule.getParameter().get(0).
		CreateParameterCommand create = new CreateParameterCommand();
		create.setRule(rule);
		create.setName("size");
		create.setType("int");
		create.execute();
		Symbol symbol = rules.createSymbol();
		symbol.setGraph(rule.getLhs());
		// Toggling gives the symbol a parameter that also sits in the rule's parameter list, after
		// "size".
		ToggleSymbolParameterCommand toggle = new ToggleSymbolParameterCommand("");
		toggle.setSymbol(symbol);
		toggle.execute();
		// Kept so the tests can check that the page leaves this parameter out, although it still
		// counts in rule.getParameter().
		symbolParameter = symbol.getParameter();
		// page(false) lists the value parameters and page(true) the variables; both share the
		// domain and its stack.
		parameterPage = page(false);
		variablePage = page(true);
		// Each action id is the request type its page's parts answer to, and each action is bound
		// to the viewer whose selection it moves.
		toVariable = action(parameterPage, ParameterTreeEditPart.MOVE_TO_VARIABLE);
		toParameter = action(variablePage, VariableTreeEditPart.MOVE_TO_PARAMETER);
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	/**
	 * The flag tells the factory whether to build parts for variables or for value parameters.
	 */
	private TreeViewer page(boolean variables) {
		TreeViewer viewer = new TreeViewer();
		viewer.createControl(shell);
		viewer.setEditDomain(domain);
		viewer.setEditPartFactory(new RuleSettingPartFactory(null, variables));
		viewer.setContents(rule);
		return viewer;
	}

	/** The editor's action of that id, its stack reached through the part, fed by the page. */
	private MoveVPAction action(TreeViewer page, String id) {
		// Apart from getAdapter with CommandStack.class, every call to the proxy returns null, so
		// the action reaches only the stack through this editor.
		IWorkbenchPart editor = (IWorkbenchPart) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IWorkbenchPart.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// The && checks the method name first, so args, which is null for methods
						// without arguments, is read only for getAdapter.
						return method.getName().equals("getAdapter") && args[0] == CommandStack.class ? stack : null;
					}
				});
		MoveVPAction action = new MoveVPAction(editor, id);
		// As a selection listener, the action recomputes its enablement whenever page.select
		// changes the selection.
		page.addSelectionChangedListener(action);
		return action;
	}

	private EditPart part(TreeViewer page, Object model) {
		// The registry maps model objects to their parts; a missing part fails with the model
		// named in the message.
		EditPart part = (EditPart) page.getEditPartRegistry().get(model);
		assertNotNull("no part for " + model, part);
		return part;
	}

	@Test
	public void moveAParameterToTheVariablesAndBackWithUndo() {
		// Nothing is selected yet, so the move is disabled.
		assertFalse(toVariable.isEnabled());
		Parameter size = rule.getParameter().get(0);
		parameterPage.select(part(parameterPage, size));
		assertTrue(toVariable.isEnabled());
		toVariable.run();
		// The one parameter left is the symbol's, which the page does not show.
		assertEquals(1, rule.getParameter().size());
		assertEquals(1, rule.getVariable().size());
		Variable variable = rule.getVariable().get(0);
		assertEquals("size", variable.getName());
		assertEquals("int", variable.getType());
		// The moved parameter's part is gone from the page once the model changes.
		assertNull(parameterPage.getEditPartRegistry().get(size));
		// Its selected part was removed, so the action has nothing left to move.
		assertFalse(toVariable.isEnabled());
		stack.undo();
		// Undo puts "size" back at index 0, ahead of the symbol's parameter, and the next line
		// checks that its part is back.
		assertEquals(0, rule.getParameter().indexOf(size));
		assertTrue(rule.getVariable().isEmpty());
		part(parameterPage, size);
		// Redo restores the variable, so the second half starts from the moved state.
		stack.redo();

		variablePage.select(part(variablePage, variable));
		assertTrue(toParameter.isEnabled());
		toParameter.run();
		assertTrue(rule.getVariable().isEmpty());
		// The parameter is appended after the symbol's parameter, at index 1, not at its first
		// position.
		assertEquals(2, rule.getParameter().size());
		Parameter back = rule.getParameter().get(1);
		assertEquals("size", back.getName());
		assertEquals("int", back.getType());
		part(parameterPage, back);
		// Only the move back is undone; the same Variable object returns to the rule.
		stack.undo();
		assertEquals(rule.getVariable().get(0), variable);
		assertFalse(rule.getParameter().contains(back));
	}

	@Test
	public void aSymbolParameterIsNotOfferedForTheMove() {
		// The rule part has a single child, "size": the symbol's parameter gets no part on this
		// page.
		assertEquals(1, parameterPage.getContents().getChildren().size());
		assertNull(parameterPage.getEditPartRegistry().get(symbolParameter));
		// nor would its part take the move or a delete if the page showed it
		EditPart part = new RuleSettingPartFactory(null, false).createEditPart(null, symbolParameter);
		assertFalse(part.understandsRequest(new Request(ParameterTreeEditPart.MOVE_TO_VARIABLE)));
		// The part also refuses a request of type "candelete".
		assertFalse(part.understandsRequest(new Request("candelete")));
	}
}
