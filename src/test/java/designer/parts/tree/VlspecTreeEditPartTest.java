/*
 * Creates an empty specification "Lang" through DesignerModelManager and shows its VLSpec in an
 * AlphabetTreeViewer whose parts come from AlphabetTreePartFactory. The tests compare the SWT
 * tree's item texts, which dump flattens to one line per item, indented one space per level. One
 * test builds a small language with commands before show() and checks the whole text. Another runs
 * the commands that the rule set and rule parts return on the domain's stack and checks the tree
 * after each undo and redo. The third refreshes every part and checks that each item keeps the
 * same image object. part() works only after show() has built the viewer.
 */
package designer.parts.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import designer.command.designer.CreateNACCommand;
import designer.command.designer.CreateNodeSymbolTypeCommand;
import designer.command.designer.CreateRuleCommand;
import designer.command.vlspec.CreateAttributeTypeCommand;
import designer.command.vlspec.CreateEdgeSymbolTypeCommand;
import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;
import designer.viewers.AlphabetTreeViewer;

import java.util.ArrayList;
import java.util.List;

import model.LayoutContainer;

import org.eclipse.core.runtime.Path;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Rule;

/**
 * The editor's tree: the factory's parts in a GEF tree viewer show a model made by the model
 * manager, and commands got from the tree parts change the tree and undo.
 */
public class VlspecTreeEditPartTest {

	private Shell shell;
	private LayoutContainer layout;
	private AlphabetTreeViewer viewer;
	/**
	 * The viewer gets this domain, so commands run on its stack are the ones undo and redo act on.
	 */
	private final EditDomain domain = new EditDomain();

	@Before
	public void setUp() {
		shell = new Shell(Display.getDefault());
		DesignerModelManager manager = new DesignerModelManager();
		// The name given here becomes the text of the tree's root item, "Lang".
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		layout = manager.getLayoutModel();
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	/**
	 * Builds a new viewer on each call, so the tree shows the model as it is when show() runs.
	 */
	private void show() {
		viewer = new AlphabetTreeViewer();
		viewer.createControl(shell);
		viewer.setEditDomain(domain);
		viewer.setEditPartFactory(new AlphabetTreePartFactory(layout));
		viewer.setContents(layout.getVlspec());
	}

	private String tree() {
		StringBuilder sb = new StringBuilder();
		// Starts from the top-level items, so "Lang" comes first with no indent and " Alphabet"
		// follows.
		dump(((Tree) viewer.getControl()).getItems(), "", sb);
		return sb.toString();
	}

	/**
	 * Walks the items depth first: each item is followed by its children, one space deeper.
	 */
	private static void dump(TreeItem[] items, String indent, StringBuilder sb) {
		for (TreeItem item : items) {
			sb.append(indent).append(item.getText()).append('\n');
			dump(item.getItems(), indent + " ", sb);
		}
	}

	/**
	 * Walks the items in the same order as dump, so two walks over an unchanged tree can be
	 * compared index by index.
	 */
	private static void images(TreeItem[] items, List<Image> images) {
		for (TreeItem item : items) {
			images.add(item.getImage());
			images(item.getItems(), images);
		}
	}

	private EditPart part(Object model) {
		// Returns null if the viewer shows no part for the model.
		return (EditPart) viewer.getEditPartRegistry().get(model);
	}

	private void createSpecification() {
		CreateNodeSymbolTypeCommand node = new CreateNodeSymbolTypeCommand();
		node.setLayoutContainer(layout);
		node.setName("Place");
		node.execute();
		SymbolType place = node.getNode().getSymbolType();
		CreateAttributeTypeCommand attribute = new CreateAttributeTypeCommand();
		attribute.setSymbolType(place);
		attribute.setName("tokens");
		attribute.setType("int");
		attribute.execute();
		// Both links end at Place, so both read "->Place" in the tree.
		CreateEdgeSymbolTypeCommand edge = new CreateEdgeSymbolTypeCommand();
		edge.setAlphabet(layout.getVlspec().getAlphabet());
		edge.setName("Arc");
		edge.setBeginLinkName("from");
		edge.setEndLinkName("to");
		edge.setBeginNodeSymbolType(place);
		edge.setEndNodeSymbolType(place);
		edge.execute();
		CreateRuleCommand rule = new CreateRuleCommand("rule");
		rule.setRuleSet(layout.getVlspec().getRuleSet());
		rule.setLayoutContainer(layout);
		rule.setName("fire");
		rule.execute();
		// The NAC is given no name and shows as "NAC #0".
		CreateNACCommand nac = new CreateNACCommand("nac");
		nac.setRule(rule.getRule());
		nac.setLayoutContainer(layout);
		nac.execute();
	}

	@Test
	public void treeShowsTheWholeSpecification() {
		createSpecification();
		show();
		// Place lists x, y, width and height ahead of the added tokens, and the edge type shows an
		// empty Attributes folder.
		assertEquals("Lang\n Alphabet\n  Nodes\n   Place\n    Attributes\n     x:int\n     y:int\n     width:int\n     height:int\n     tokens:int\n"
				+ "  Edges\n   Arc\n    Links\n     from ->Place\n     to ->Place\n    Attributes\n"
				+ " Rules\n  fire\n   LHS\n   RHS\n   NACs\n    NAC #0\n Startgraph\n", tree());
	}

	@Test
	public void commandsOfTheTreePartsShowAndUndo() {
		show();
		// Captures the tree of the untouched model so that full undo can be compared exactly.
		String empty = tree();
		CommandStack stack = domain.getCommandStack();
		stack.execute(part(layout.getVlspec().getRuleSet()).getCommand(new Request(DesignerHelper.CREATE_RULE_ACTION)));
		// The model starts with no rules, so the new rule, named "rule", is at index 0.
		Rule rule = layout.getVlspec().getRuleSet().getRule().get(0);
		stack.execute(part(rule).getCommand(new Request(DesignerHelper.CREATE_NAC_ACTION)));
		// tree() is also the failure message, so a failing check prints the whole tree.
		assertTrue(tree(), tree().contains(" Rules\n  rule\n   LHS\n   RHS\n   NACs\n    NAC #0\n Startgraph"));
		// The first undo removes the NAC and the second removes the rule.
		stack.undo();
		assertTrue(tree(), tree().contains(" Rules\n  rule\n   LHS\n   RHS\n   NACs\n Startgraph"));
		stack.undo();
		assertEquals(empty, tree());
		// Redo restores only the rule; running the delete next clears the NAC's pending redo, as
		// GEF's stack does on execute.
		stack.redo();
		assertTrue(tree(), tree().contains(" Rules\n  rule\n   LHS\n   RHS\n   NACs\n Startgraph"));

		// No edit parts are set on the request; the rule part returns its delete command anyway.
		GroupRequest delete = new GroupRequest(RequestConstants.REQ_DELETE);
		stack.execute(part(rule).getCommand(delete));
		assertEquals(empty, tree());
		stack.undo();
		// Undoing the delete brings the rule back with its LHS.
		assertTrue(tree(), tree().contains(" Rules\n  rule\n   LHS"));
	}

	@Test
	public void refreshedItemsKeepTheImageTheyShow() {
		createSpecification();
		show();
		List<Image> before = new ArrayList<Image>();
		images(((Tree) viewer.getControl()).getItems(), before);
		// Iterates over a copy of the registry, so any parts that a refresh adds or removes cannot
		// disturb the loop.
		for (Object part : new ArrayList<Object>(viewer.getEditPartRegistry().values()))
			((EditPart) part).refresh();
		List<Image> after = new ArrayList<Image>();
		images(((Tree) viewer.getControl()).getItems(), after);
		// assertSame checks identity, so a refresh that sets a new but equal Image fails the test.
		for (int i = 0; i < before.size(); i++)
			assertSame(tree(), before.get(i), after.get(i));
	}
}
