/*
 * Drives rule editing in the designer through real viewers on an SWT shell. setUp builds a model
 * with two node types, a rule and one NAC, and opens one viewer per graph (LHS, RHS, NAC). All
 * three viewers share one edit domain and therefore one command stack. Symbols are created on that
 * stack, so the tests' undo calls reverse them. Mapping is exercised both by simulated clicks
 * under the active MappingTool and by connection requests sent straight to node symbol parts.
 * Results are read back from the model and from the label text of each part's figure.
 */
package designer.parts.policies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import designer.PageWithNAC;
import designer.action.PasteFromLHSToNACAction;
import designer.action.PasteFromLHSToRHSAction;
import designer.command.designer.CreateEdgeSymbolCommand;
import designer.command.designer.CreateNACCommand;
import designer.command.designer.CreateNodeSymbolCommand;
import designer.command.designer.CreateRuleCommand;
import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;
import designer.parts.graph.GraphEditPartFactory;
import designer.parts.graph.GraphEditingTest;
import designer.tools.MappingTool;
import designer.viewers.DScrollingGraphicalViewer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import model.EdgeSymbolComponents;
import model.LayoutContainer;
import model.NodeSymbolComponents;

import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.ShapeKind;
import vlspec.rules.Graph;
import vlspec.rules.NAC;
import vlspec.rules.Rule;
import vlspec.rules.Symbol;

/**
 * The rule view's side in the designer: the paste actions working on a rule page, and mapping,
 * unmapping and parameterizing in the rule graphs' viewers (one edit domain, as in the rule view)
 * through the mapping tool's clicks and the requests it sends to the node symbol parts.
 */
public class RuleGraphTest {

	private Shell shell;
	private LayoutContainer layout;
	private Rule rule;
	private NAC nac;
	private SymbolType box, ball;
	/**
	 * The single domain holds one active tool for all three viewers, so a mapping started by a
	 * click in one viewer can end in another, and every command lands on the same stack.
	 */
	private final EditDomain domain = new EditDomain();
	private final CommandStack stack = domain.getCommandStack();
	private DScrollingGraphicalViewer lhsViewer, rhsViewer, nacViewer;

	/** A rule page as the rule view is one. */
	private static class Page implements PageWithNAC {
		/**
		 * Package access, so a test can switch the page's content and NAC between update calls.
		 */
		Object content;
		NAC nac;

		public Object getContent() {
			return content;
		}

		public NAC getCurrentNAC() {
			return nac;
		}
	}

	@Before
	public void setUp() {
		shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		// With the horizontal FillLayout each of the three viewers gets about 300 pixels of width,
		// enough for symbols at x 20, 120 and 220.
		shell.setSize(900, 300);
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		layout = manager.getLayoutModel();
		// Both types are 60 by 40, so a symbol placed at (20, 20) covers x 20..80 and y 20..60,
		// and a click at (30, 30) lands on it.
		box = GraphEditingTest.nodeType(layout, "Box", ShapeKind.RECTANGLE, 60, 40);
		ball = GraphEditingTest.nodeType(layout, "Ball", ShapeKind.RECTANGLE, 60, 40);
		// The rule and NAC commands are executed directly, not on the stack, so no stack.undo in a
		// test can remove them.
		CreateRuleCommand createRule = new CreateRuleCommand("");
		createRule.setName("R");
		createRule.setRuleSet(layout.getVlspec().getRuleSet());
		createRule.setLayoutContainer(layout);
		createRule.execute();
		rule = createRule.getRule();
		CreateNACCommand createNac = new CreateNACCommand("");
		createNac.setRule(rule);
		createNac.setLayoutContainer(layout);
		createNac.execute();
		nac = createNac.getNac();
		// The viewers are made after the rule and NAC exist, because their contents are those
		// graphs' layouts.
		lhsViewer = viewer(shell, domain, layout, rule.getLhs());
		rhsViewer = viewer(shell, domain, layout, rule.getRhs());
		nacViewer = viewer(shell, domain, layout, nac);
		// Lays out the viewers' controls so their figures have real bounds before any click
		// hit-tests them.
		shell.layout();
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	/** A viewer of the graph with the graph views' part factory; the tree's copy test uses it too. */
	static DScrollingGraphicalViewer viewer(Shell shell, EditDomain domain, LayoutContainer layout, Graph graph) {
		DScrollingGraphicalViewer viewer = new DScrollingGraphicalViewer();
		viewer.createControl(shell);
		viewer.setRootEditPart(new FreeformGraphicalRootEditPart());
		viewer.setEditDomain(domain);
		viewer.setEditPartFactory(new GraphEditPartFactory(layout));
		// Contents go in last: the part factory and edit domain must already be set when the
		// contents are turned into parts.
		viewer.setContents(layout.getGraphLayout(graph));
		return viewer;
	}

	/** A node symbol of the type at (x, 20) in the graph, made on the stack as a drop makes it. */
	static NodeSymbolComponents nodeSymbol(CommandStack stack, LayoutContainer layout, Graph graph, SymbolType type,
			int x) {
		// Every symbol is placed at y 20, so a click at y 30 falls inside any of them.
		CreateNodeSymbolCommand command = new CreateNodeSymbolCommand();
		command.setGraphLayout(layout.getGraphLayout(graph));
		command.setSymbolType(type);
		command.setRectangle(new Rectangle(x, 20, -1, -1));
		stack.execute(command);
		return command.getNodeSymbolComponents();
	}

	private Symbol symbol(Graph graph, SymbolType type, int x) {
		// Goes through the shared stack, so each symbol made here can be undone.
		return nodeSymbol(stack, layout, graph, type, x).getSymbol();
	}

	/**
	 * Searches all three viewers and matches on the symbol by identity. It fails with a message
	 * rather than returning null, so a missing part shows up as a test failure.
	 */
	private GraphicalEditPart part(Symbol symbol) {
		for (DScrollingGraphicalViewer viewer : new DScrollingGraphicalViewer[] { lhsViewer, rhsViewer, nacViewer })
			for (Object part : viewer.getEditPartRegistry().values())
				if (part instanceof EditPart && ((EditPart) part).getModel() instanceof NodeSymbolComponents
						&& ((NodeSymbolComponents) ((EditPart) part).getModel()).getSymbol() == symbol)
					return (GraphicalEditPart) part;
		throw new AssertionError("no part for " + symbol);
	}

	/** A first (source null) or second click's request of the mapping tool. */
	private Command command(Symbol target, String type, Symbol source) {
		// The target part answers null when its policy refuses the request; the tests rely on that
		// to check refusals.
		CreateConnectionRequest request = new CreateConnectionRequest();
		request.setType(type);
		if (source != null)
			request.setSourceEditPart(part(source));
		return part(target).getCommand(request);
	}

	/** A click of the active tool at (x, y) of the viewer. */
	private void click(DScrollingGraphicalViewer viewer, int x, int y) {
		// Flushing and validating first makes newly created parts have laid-out figures, so the
		// tool's hit test at (x, y) finds them.
		viewer.flush();
		((FigureCanvas) viewer.getControl()).getLightweightSystem().getUpdateManager().performValidation();
		Event event = new Event();
		event.widget = viewer.getControl();
		event.x = x;
		event.y = y;
		event.button = 1;
		// The move comes first so the tool knows the part under the mouse before the press and
		// release.
		domain.mouseMove(new MouseEvent(event), viewer);
		domain.mouseDown(new MouseEvent(event), viewer);
		domain.mouseUp(new MouseEvent(event), viewer);
	}

	/** The mark a node symbol part shows, "" when none. */
	private String mark(Symbol symbol) {
		return findLabel(part(symbol).getFigure()).getText();
	}

	/**
	 * Depth-first, in child order: returns the first Label found, or null when the figure tree has
	 * none.
	 */
	private static Label findLabel(IFigure figure) {
		if (figure instanceof Label)
			return (Label) figure;
		for (Object child : figure.getChildren()) {
			Label label = findLabel((IFigure) child);
			if (label != null)
				return label;
		}
		return null;
	}

	/**
	 * An editor part as the copy and paste actions reach it: its model, its stack, an empty
	 * selection.
	 */
	static IWorkbenchPart editor(final LayoutContainer layout, final CommandStack stack) {
		// getAdapter answers only LayoutContainer and CommandStack. Any method whose return type
		// can hold a StructuredSelection, including one declared to return Object, gets the empty
		// selection. Other interface results are new proxies with this same handler, so call
		// chains such as site then provider keep working. Booleans are false and everything else
		// is null.
		InvocationHandler handler = new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getName().equals("getAdapter"))
					return args[0] == LayoutContainer.class ? layout : args[0] == CommandStack.class ? stack : null;
				if (method.getReturnType().isAssignableFrom(StructuredSelection.class))
					return StructuredSelection.EMPTY;
				if (method.getReturnType().isInterface())
					return Proxy.newProxyInstance(RuleGraphTest.class.getClassLoader(), new Class<?>[] { method.getReturnType() }, this);
				return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
			}
		};
		return (IWorkbenchPart) Proxy.newProxyInstance(RuleGraphTest.class.getClassLoader(), new Class<?>[] { IWorkbenchPart.class }, handler);
	}

	@Test
	public void pasteActionsWorkOnARulePageAndTheNACActionOnItsCurrentNAC() {
		Symbol a = symbol(rule.getLhs(), box, 20);
		PasteFromLHSToRHSAction toRhs = new PasteFromLHSToRHSAction(editor(layout, stack), "add graph of LHS to RHS");
		PasteFromLHSToNACAction toNac = new PasteFromLHSToNACAction(editor(layout, stack), "add graph of LHS to NAC");
		// A fresh page has null content and no NAC, and neither action is set to it yet.
		Page page = new Page();
		toRhs.update();
		toNac.update();
		assertFalse(toRhs.isEnabled() || toNac.isEnabled());
		toRhs.setCurrentRulePage(page);
		toNac.setCurrentRulePage(page);
		// Content that is the vlspec rather than a rule keeps both actions disabled, even with a
		// current NAC.
		page.content = layout.getVlspec();
		page.nac = nac;
		toRhs.update();
		toNac.update();
		assertFalse(toRhs.isEnabled() || toNac.isEnabled());
		// A rule with no current NAC enables only the RHS action.
		page.content = rule;
		page.nac = null;
		toRhs.update();
		toNac.update();
		assertTrue(toRhs.isEnabled());
		assertFalse(toNac.isEnabled());

		// The copy lands in the RHS mapped from a. Its part appears in rhsViewer and shows the
		// mapping number 1.
		toRhs.run();
		assertEquals(1, rule.getRhs().getSymbol().size());
		Symbol copy = rule.getRhs().getSymbol().get(0);
		assertSame(a, copy.getInMapping().get(0).getOrigin());
		assertNotNull(part(copy));
		assertEquals("1", mark(copy));
		// A single undo removes the copy, so run went through the stack as one command.
		stack.undo();
		assertTrue(rule.getRhs().getSymbol().isEmpty());

		page.nac = nac;
		toNac.update();
		assertTrue(toNac.isEnabled());
		toNac.run();
		assertSame(a, nac.getSymbol().get(0).getInMapping().get(0).getOrigin());

		// an edge from a, already in the NAC, to a new symbol: its copy starts at a's image
		CreateEdgeSymbolCommand createEdge = new CreateEdgeSymbolCommand();
		createEdge.setGraphLayout(layout.getGraphLayout(rule.getLhs()));
		createEdge.setSymbolType(GraphEditingTest.edgeType(layout, "Arc", box));
		createEdge.setBeginNodeSymbolComponents(layout.getGraphLayout(rule.getLhs()).getNodeSymbolComponents().get(0));
		createEdge.setEndNodeSymbolComponents(nodeSymbol(stack, layout, rule.getLhs(), box, 120));
		stack.execute(createEdge);
		// On this second run the edge's copy starts at the NAC's first symbol, the image made by
		// the earlier run, and ends at the new end's copy.
		toNac.run();
		EdgeSymbolComponents edge = layout.getGraphLayout(nac).getEdgeSymbolComponents().get(0);
		assertSame(nac.getSymbol().get(0), edge.getSource().getSymbol());
		assertSame(nac.getSymbol().get(1), edge.getTarget().getSymbol());
	}

	@Test
	public void mapUnmapAndParameterizeInTheRuleGraphs() {
		// LHS holds a (box, x 20) and other (ball, x 120); RHS holds b (box, 20) and c (ball,
		// 120); the NAC holds d (box, 20).
		Symbol a = symbol(rule.getLhs(), box, 20);
		Symbol other = symbol(rule.getLhs(), ball, 120);
		Symbol b = symbol(rule.getRhs(), box, 20);
		Symbol c = symbol(rule.getRhs(), ball, 120);
		Symbol d = symbol(nac, box, 20);

		// the mapping tool: a click on the LHS symbol, then on its image in the RHS
		domain.setActiveTool(new MappingTool(DesignerHelper.REQ_MORPHISM_START, DesignerHelper.REQ_MORPHISM_END));
		// Click (30, 30) lands inside a in the LHS viewer and then inside b in the RHS viewer.
		click(lhsViewer, 30, 30);
		click(rhsViewer, 30, 30);
		assertSame(a, b.getInMapping().get(0).getOrigin());
		assertEquals("1", mark(a));
		assertEquals("1", mark(b));
		assertEquals("", mark(c));

		// refused: an image as origin, an LHS symbol as image, another type, a second image in the
		// RHS, a mapped image
		assertNull(command(b, DesignerHelper.REQ_MORPHISM_START, null));
		assertNull(command(other, DesignerHelper.REQ_MORPHISM_END, a));
		assertNull(command(c, DesignerHelper.REQ_MORPHISM_END, a));
		Symbol b2 = symbol(rule.getRhs(), box, 220);
		// Here the part returns a command rather than null, and the refusal shows only in
		// canExecute.
		assertFalse(command(b2, DesignerHelper.REQ_MORPHISM_END, a).canExecute());
		assertNull(command(b, DesignerHelper.REQ_MORPHISM_END, other));
		// An image in the NAC is accepted beside the RHS image, leaving a with two out mappings.
		stack.execute(command(d, DesignerHelper.REQ_MORPHISM_END, a));
		assertEquals(2, a.getOutMapping().size());

		// unmapping names both ends, the LHS symbol first
		assertNull(command(other, DesignerHelper.REQ_UNMAPPING_START, null));
		assertNull(command(b, DesignerHelper.REQ_UNMAPPING_START, null));
		// Starting an unmapping is refused on an unmapped LHS symbol and on an image; only a,
		// which has images, gives a command.
		assertNotNull(command(a, DesignerHelper.REQ_UNMAPPING_START, null));
		assertNull(command(b2, DesignerHelper.REQ_UNMAPPING_END, a));
		// Only the a to b mapping goes: b's mark clears, and d becomes a's first remaining image.
		stack.execute(command(b, DesignerHelper.REQ_UNMAPPING_END, a));
		assertTrue(b.getInMapping().isEmpty());
		assertEquals("", mark(b));
		assertSame(d, a.getOutMapping().get(0).getImage());
		stack.undo();
		assertSame(a, b.getInMapping().get(0).getOrigin());

		// parameterize: LHS symbols only, one click
		assertNull(part(b).getCommand(new Request(DesignerHelper.PARAMETERIZE)));
		// With no end request type, a single click completes the action.
		domain.setActiveTool(new MappingTool(DesignerHelper.PARAMETERIZE, null));
		// (130, 30) lands inside other, which covers x 120..180.
		click(lhsViewer, 130, 30);
		assertNotNull(other.getParameter());
		assertSame(rule, other.getParameter().getRule());
		assertEquals("[p1]", mark(other));
		// Undo clears both the symbol's parameter and the rule's parameter list.
		stack.undo();
		assertNull(other.getParameter());
		assertTrue(rule.getParameter().isEmpty());

		// the numbers follow the LHS order: deleting a, then undoing it, which puts a last
		stack.execute(command(c, DesignerHelper.REQ_MORPHISM_END, other));
		assertEquals("2", mark(c));
		stack.execute(part(a).getCommand(new GroupRequest(RequestConstants.REQ_DELETE)));
		// With a deleted, other is first, so c drops to 1.
		assertEquals("1", mark(c));
		stack.undo();
		// After the undo, a's images b and d carry 2 while c keeps 1.
		assertEquals("2", mark(b));
		assertEquals("2", mark(d));
		assertEquals("1", mark(c));
	}
}
