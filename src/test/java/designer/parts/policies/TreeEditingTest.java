/*
 * Exercises the alphabet tree's edit parts. setUp builds a fresh model and shows its vlspec in a
 * tree viewer with its own edit domain and stack. Helpers find a part by model object or by
 * grouping container, check that it understands a request of the action's type, and take its
 * command. They fill in the values the action would complete, then execute the command on the
 * stack so each test can undo and redo. The copy test and the icon view test also borrow
 * RuleGraphTest's viewer, node symbol and editor helpers.
 */
package designer.parts.policies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import designer.command.designer.CreateAttributeTypeCommand;
import designer.command.designer.CreateEdgeSymbolTypeCommand;
import designer.VLLayoutView;
import designer.action.CopySelectionAction;
import designer.action.PasteAction;
import designer.action.VLLayoutViewAction;
import designer.command.designer.CreateEdgeSymbolCommand;
import designer.command.designer.CreateNACCommand;
import designer.command.designer.CreateNodeSymbolTypeCommand;
import designer.command.designer.CreateRuleCommand;
import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;
import designer.model.TemplateContainer;
import designer.parts.graph.GraphEditingTest;
import designer.parts.tree.AlphabetTreePartFactory;
import designer.parts.tree.ModelElementContainerTreeEditPart;
import designer.request.CopyRequest;
import designer.request.PasteRequest;
import designer.viewers.AlphabetTreeViewer;
import designer.viewers.DScrollingGraphicalViewer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.EdgeSymbolComponents;
import model.FigureKind;
import model.GraphLayout;
import model.LayoutContainer;
import model.NodeSymbolComponents;

import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Dimension;
import vlspec.layout.ShapeKind;
import vlspec.layout.Shape;
import vlspec.rules.NAC;
import vlspec.rules.Rule;
import vlspec.rules.RuleSet;
import vlspec.rules.StartGraph;
import vlspec.rules.Symbol;

/**
 * Tree editing as the tree's actions do it: a request of the action's type sent to the selected
 * part of the tree viewer, the command it returns completed as the action does and run on the
 * command stack; symbols copied in a graph viewer are pasted on a graph of the tree through the
 * editor's copy and paste actions.
 */
public class TreeEditingTest {

	private Shell shell;
	private LayoutContainer layout;
	private Alphabet alphabet;
	private AlphabetTreeViewer viewer;
	/**
	 * The tree viewer and the graph viewer opened in the copy test share this domain, so copy and
	 * paste both run on this stack.
	 */
	private final EditDomain domain = new EditDomain();
	private final CommandStack stack = domain.getCommandStack();

	@Before
	public void setUp() {
		// The shell only parents the controls; no test here clicks by position.
		shell = new Shell(Display.getDefault());
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		layout = manager.getLayoutModel();
		alphabet = layout.getVlspec().getAlphabet();
		viewer = new AlphabetTreeViewer();
		viewer.createControl(shell);
		viewer.setEditDomain(domain);
		viewer.setEditPartFactory(new AlphabetTreePartFactory(layout));
		// Every model object a test looks up with part must be reachable from the vlspec through
		// the factory's parts.
		viewer.setContents(layout.getVlspec());
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	/** The part showing the model object. */
	private EditPart part(Object model) {
		// The registry is keyed by model object. The assertion makes part double as a check that
		// the tree refreshed after a command.
		EditPart part = (EditPart) viewer.getEditPartRegistry().get(model);
		assertNotNull("no part for " + model, part);
		return part;
	}

	/** The grouping part of the given container type for the element. */
	private EditPart container(int type, Object element) {
		// Matches by container type and element identity; for example container(NODE, alphabet) is
		// the alphabet's node types group.
		for (Object part : viewer.getEditPartRegistry().values())
			if (part instanceof ModelElementContainerTreeEditPart) {
				TemplateContainer c = ((ModelElementContainerTreeEditPart) part).getDesignerContainer();
				if (c.getContainerType() == type && c.getElement() == element)
					return (EditPart) part;
			}
		throw new AssertionError("no container " + type);
	}

	/** What TreeActions does to get its command from the selected part. */
	private Command command(EditPart selected, String type) {
		Request request = new Request(type);
		// The message names the request type the part failed to understand.
		assertTrue(type, selected.understandsRequest(request));
		return selected.getCommand(request);
	}

	private SymbolType node(String name) {
		// The cast expects this exact command class, so any other command fails the test with a
		// ClassCastException. The name is set after the command is returned and before it runs.
		CreateNodeSymbolTypeCommand command = (CreateNodeSymbolTypeCommand) command(
				container(TemplateContainer.NODE, alphabet), DesignerHelper.CREATE_NODE_SYMBOL_TYPE);
		command.setName(name);
		stack.execute(command);
		return command.getNode().getSymbolType();
	}

	private SymbolType edge(String name, SymbolType begin, SymbolType end) {
		CreateEdgeSymbolTypeCommand command = (CreateEdgeSymbolTypeCommand) command(
				container(TemplateContainer.EDGE, alphabet), DesignerHelper.CREATE_EDGE_SYMBOL_TYPE_ACTION);
		command.setName(name);
		command.setBeginNodeSymbolType(begin);
		command.setEndNodeSymbolType(end);
		// Link names derive from the edge name, for example "Arc" gives "ArcBegin" and "ArcEnd".
		command.setBeginLinkName(name + "Begin");
		command.setEndLinkName(name + "End");
		stack.execute(command);
		return command.getNode().getSymbolType();
	}

	private AttributeType attributeType(SymbolType owner, String name) {
		CreateAttributeTypeCommand command = (CreateAttributeTypeCommand) command(
				container(TemplateContainer.ATTRIBUTE, owner), DesignerHelper.CREATE_ATTRIBUTE_TYPE_ACTION);
		command.setName(name);
		command.setType("int");
		stack.execute(command);
		// Looked up by name after execution, so the result is null if creation did not happen.
		return DesignerHelper.getAttributeTypeByName(owner, name);
	}

	private Rule rule(String name) {
		CreateRuleCommand command = (CreateRuleCommand) command(
				part(layout.getVlspec().getRuleSet()), DesignerHelper.CREATE_RULE_ACTION);
		command.setName(name);
		stack.execute(command);
		return command.getRule();
	}

	private NAC nac(Rule rule) {
		Command command = command(part(rule), DesignerHelper.CREATE_NAC_ACTION);
		stack.execute(command);
		// Cast after execution; the command must be a CreateNACCommand for getNac to be reached.
		return ((CreateNACCommand) command).getNac();
	}

	@Test
	public void createSymbolAndAttributeTypesFromTheirContainers() {
		SymbolType place = node("Place");
		assertEquals(SymbolRole.NODE, place.getRole());
		assertSame(place, alphabet.getSymbolType().get(0));
		// Asserts that the tree shows the new type; after undo its part is gone from the registry.
		part(place);
		stack.undo();
		assertTrue(alphabet.getSymbolType().isEmpty());
		assertNull(viewer.getEditPartRegistry().get(place));
		// Redo restores Place so the edge type below can use it as both ends.
		stack.redo();

		SymbolType arc = edge("Arc", place, place);
		assertEquals(SymbolRole.EDGE, arc.getRole());
		// One edge type brings two link types, a begin link and an end link.
		assertEquals(2, alphabet.getLinkTypes().size());
		// the begin link goes from the begin node to the edge, the end link from the edge on
		assertSame(place, arc.getEndLinkType().get(0).getBegin());
		assertSame(place, arc.getBeginLinkType().get(0).getEnd());
		part(arc);
		// Undo removes the edge type and both of its links but leaves Place.
		stack.undo();
		assertEquals(1, alphabet.getSymbolType().size());
		assertTrue(alphabet.getLinkTypes().isEmpty());

		AttributeType tokens = attributeType(place, "tokens");
		assertEquals("int", tokens.getType());
		part(tokens);
		stack.undo();
		assertNull(DesignerHelper.getAttributeTypeByName(place, "tokens"));

		// the tree must not offer what TreeActions has no wizard for
		Request text = new Request(DesignerHelper.CREATE_TEXT_FIGURE_ACTION);
		assertFalse(container(TemplateContainer.ATTRIBUTE, place).understandsRequest(text));
		assertFalse(container(TemplateContainer.NODE, alphabet).understandsRequest(text));
	}

	@Test
	public void generateRulesForSymbolTypes() {
		SymbolType place = node("Place");
		Shape shape = DesignerModelManager.getVLSpecLayoutFactory().createShape();
		Dimension size = DesignerModelManager.getVLSpecLayoutFactory().createDimension();
		size.setWidth(40);
		size.setHeight(20);
		shape.setDefaultSize(size);
		place.getFigure().add(shape);
		SymbolType arc = edge("Arc", place, place);
		RuleSet ruleSet = layout.getVlspec().getRuleSet();
		// Row 0 holds the request types for the node type, row 1 those for the edge type, paired
		// with types by index.
		String[][] generated = { { DesignerHelper.CREATE_CREATE_RULE_ACTION, DesignerHelper.CREATE_RESIZE_RULE_ACTION,
				DesignerHelper.CREATE_EDIT_RULE_ACTION, DesignerHelper.CREATE_DELETE_RULE_ACTION },
				{ DesignerHelper.CREATE_CONNECTION_RULE_ACTION, DesignerHelper.CREATE_EDIT_RULE_ACTION,
						DesignerHelper.CREATE_DELETE_RULE_ACTION } };
		SymbolType[] types = { place, arc };
		for (int t = 0; t < 2; t++)
			for (String type : generated[t]) {
				CreateRuleCommand command = (CreateRuleCommand) command(part(types[t]), type);
				command.setName("r");
				stack.execute(command);
				// The newly generated rule is taken as the last one in the rule set.
				Rule rule = ruleSet.getRule().get(ruleSet.getRule().size() - 1);
				part(rule);
				// The check passes if either the LHS or the RHS holds a symbol of the type.
				boolean shown = false;
				for (Symbol symbol : rule.getLhs().getSymbol())
					shown |= symbol.getSymbolType() == types[t];
				for (Symbol symbol : rule.getRhs().getSymbol())
					shown |= symbol.getSymbolType() == types[t];
				assertTrue(type, shown);
				// Undo must remove the rule and every symbol of the type, so each request starts
				// from a type with no symbols.
				stack.undo();
				assertFalse(type, ruleSet.getRule().contains(rule));
				assertTrue(type, types[t].getSymbol().isEmpty());
			}
		// A node type refuses the connection rule, and an edge type refuses the create rule.
		assertFalse(part(place).understandsRequest(new Request(DesignerHelper.CREATE_CONNECTION_RULE_ACTION)));
		assertFalse(part(arc).understandsRequest(new Request(DesignerHelper.CREATE_CREATE_RULE_ACTION)));
	}

	@Test
	public void renameWithTheTextOfTheDirectEdit() {
		SymbolType place = node("Place");
		DirectEditRequest request = new DirectEditRequest();
		assertTrue(part(place).understandsRequest(request));
		// The direct edit feature carries the new name text.
		request.setDirectEditFeature("Town");
		stack.execute(part(place).getCommand(request));
		assertEquals("Town", place.getName());
		stack.undo();
		assertEquals("Place", place.getName());
		// a text the validator refused reaches the policy as null
		request.setDirectEditFeature(null);
		// The part still returns a command, but that command cannot execute.
		assertFalse(part(place).getCommand(request).canExecute());
	}

	@Test
	public void deleteSymbolTypesAttributeTypesAndNacsAndUndo() {
		SymbolType place = node("Place");
		SymbolType arc = edge("Arc", place, place);
		NAC nac = nac(rule("r"));
		EObject[] deleted = { attributeType(place, "tokens"), nac, arc, place };
		// Each element is deleted and then undone, so the next one sees the full model again.
		for (EObject element : deleted) {
			EditPart selected = part(element);
			assertTrue(selected.understandsRequest(new Request("candelete")));
			GroupRequest request = new GroupRequest(RequestConstants.REQ_DELETE);
			request.setEditParts(selected);
			stack.execute(selected.getCommand(request));
			// A null container shows the element was detached from the model, and its part left
			// the tree.
			assertNull(element.toString(), element.eContainer());
			assertNull(viewer.getEditPartRegistry().get(element));
			stack.undo();
			assertNotNull(element.toString(), element.eContainer());
			part(element);
		}
		// Redo repeats the last undone step, deleting Place. Afterwards no symbol types, link
		// types or abstract syntax nodes remain, so deleting Place also took the restored Arc and
		// its links.
		stack.redo();
		assertTrue(alphabet.getSymbolType().isEmpty());
		assertTrue(alphabet.getLinkTypes().isEmpty());
		assertTrue(layout.getAbstractSyntaxContainer().getNodes().isEmpty());
	}

	@Test
	public void symbolsCopiedInAGraphViewerArePastedOnAGraphOfTheTree() {
		SymbolType box = GraphEditingTest.nodeType(layout, "Box", ShapeKind.RECTANGLE, 40, 30);
		StartGraph start = layout.getVlspec().getStartGraph();
		NodeSymbolComponents from = RuleGraphTest.nodeSymbol(stack, layout, start, box, 10);
		NodeSymbolComponents to = RuleGraphTest.nodeSymbol(stack, layout, start, box, 100);
		CreateEdgeSymbolCommand createEdge = new CreateEdgeSymbolCommand();
		createEdge.setGraphLayout(layout.getGraphLayout(start));
		createEdge.setSymbolType(GraphEditingTest.edgeType(layout, "Arc", box));
		createEdge.setBeginNodeSymbolComponents(from);
		createEdge.setEndNodeSymbolComponents(to);
		// The edge is executed directly, not on the stack, so the paste is the only step the final
		// undo reverses.
		createEdge.execute();
		Rule rule = rule("r");
		NAC nac = nac(rule);
		// A graph viewer on the start graph, in the tree's domain, as the graph editor shows it.
		DScrollingGraphicalViewer graphViewer = RuleGraphTest.viewer(shell, domain, layout, start);
		Map<?, ?> graphParts = graphViewer.getEditPartRegistry();
		EditPart edgePart = (EditPart) graphParts.get(createEdge.getEdgeSymbolComponents());

		// symbols and a NAC are never copied together
		CopyRequest request = new CopyRequest();
		assertTrue(edgePart.understandsRequest(request));
		assertFalse(part(nac).understandsRequest(request));

		IWorkbenchPart editor = RuleGraphTest.editor(layout, stack);
		CopySelectionAction copy = new CopySelectionAction(editor);
		copy.setSelectionProvider(graphViewer);
		// Both node parts and the edge part are selected, so the copy carries the edge together
		// with its ends.
		graphViewer.setSelection(new StructuredSelection(new Object[] { graphParts.get(from), graphParts.get(to), edgePart }));
		copy.update();
		assertTrue(copy.isEnabled());
		copy.run();
		PasteAction paste = new PasteAction(editor);
		// The paste target is taken from the tree viewer's selection, here the rule's LHS.
		paste.setSelectionProvider(viewer);
		viewer.select(part(rule.getLhs()));
		paste.update();
		assertTrue(paste.isEnabled());
		paste.run();

		GraphLayout lhs = layout.getGraphLayout(rule.getLhs());
		assertEquals(2, lhs.getNodeSymbolComponents().size());
		EdgeSymbolComponents pasted = lhs.getEdgeSymbolComponents().get(0);
		assertSame(lhs.getNodeSymbolComponents().get(0), pasted.getSource());
		assertSame(lhs.getNodeSymbolComponents().get(1), pasted.getTarget());
		// The pasted edge's end link begins at the pasted source node's symbol, so links are
		// rewired to the copies.
		assertSame(pasted.getSource().getSymbol(), pasted.getSymbol().getEndLink().get(0).getBegin());
		// A single undo removes every pasted symbol and the edge, so the paste ran as one command.
		stack.undo();
		assertTrue(rule.getLhs().getSymbol().isEmpty());
		assertTrue(lhs.getEdgeSymbolComponents().isEmpty());
	}

	@Test
	public void pasteOfACopiedNacAddsANacToTheTargetRule() {
		NAC nac = nac(rule("source"));
		Rule target = rule("target");
		// The copied NAC goes in as the request's selection, and the target rule's LHS part
		// receives it.
		PasteRequest request = new PasteRequest("Paste");
		request.setSelection(new StructuredSelection(nac));
		EditPart lhs = part(target.getLhs());
		assertTrue(lhs.understandsRequest(request));
		stack.execute(lhs.getCommand(request));
		assertEquals(1, target.getNac().size());
		part(target.getNac().get(0));
		stack.undo();
		assertTrue(target.getNac().isEmpty());
	}

	@Test
	public void theIconLayoutViewOfATypeWithoutIconElementShowsNoOtherType() {
		SymbolType place = node("Place");
		SymbolType arc = edge("Arc", place, place);
		place.setIconifiable(true);
		arc.setIconifiable(true);
		// Collects the second argument of each showView call, later used as a layout element key.
		final List<Object> shown = new ArrayList<Object>();
		IWorkbenchPart editor = (IWorkbenchPart) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IWorkbenchPart.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("showView"))
							shown.add(args[1]);
						if (method.getName().equals("getSite") || method.getName().equals("getPage"))
							return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { method.getReturnType() }, this);
						return null;
					}
				});
		VLLayoutViewAction action = new VLLayoutViewAction(editor, DesignerHelper.CREATE_ICON_LAYOUT);
		action.setSelectionProvider(viewer);
		for (SymbolType type : new SymbolType[] { place, arc }) {
			viewer.select(part(type));
			action.update();
			assertTrue(action.isEnabled());
			action.run();
		}
		// The view opened for the node type finds an element of icon figure kind.
		assertEquals(FigureKind.ICON_FIGURE, VLLayoutView.findLayoutElement(layout, (String) shown.get(0)).getFigureKind());
		// the edge type has no icon element: the view it opens shows nothing, not the place's icon
		assertNull(VLLayoutView.findLayoutElement(layout, (String) shown.get(1)));
	}
}
