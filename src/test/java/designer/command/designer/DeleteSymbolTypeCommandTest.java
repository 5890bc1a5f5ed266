/*
 * Exercises the symbol type deletion commands on a model created through DesignerModelManager,
 * with the workspace project "p" mapped onto a temporary folder so that save and load work on real
 * files. Every command runs through one shared CommandStack, so undo and redo act on the most
 * recently executed command. The edge test saves and reloads the model before deleting, so the
 * deletion acts on objects read back from the file rather than on those the creation commands
 * returned.
 */
package designer.command.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import designer.model.DesignerModelManager;

import model.LayoutContainer;
import model.LayoutElement;
import model.abstractsyntaxlayout.Node;

import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.gef.commands.CommandStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Parameter;
import vlspec.rules.Symbol;

/**
 * Deleting symbol types leaves nothing behind that refers to them, and undo and redo of the
 * deletion restore and remove the same elements.
 */
public class DeleteSymbolTypeCommandTest {

	/**
	 * JUnit makes a new folder before each test and deletes it afterwards, so each test saves into
	 * an empty directory.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final URI project = URI.createPlatformResourceURI("/p/", false);
	private DesignerModelManager manager = new DesignerModelManager();
	private LayoutContainer layout;
	private final CommandStack stack = new CommandStack();

	@Before
	public void setUp() {
		// The trailing slashes make this a prefix mapping: a path such as /p/Lang.vls resolves to
		// Lang.vls inside the temporary folder.
		URIConverter.URI_MAP.put(project, URI.createFileURI(folder.getRoot().getAbsolutePath() + "/"));
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		layout = manager.getLayoutModel();
	}

	@After
	public void tearDown() {
		// URI_MAP is a static map shared by the whole JVM, so the entry is removed so that later
		// tests do not write into a deleted folder.
		URIConverter.URI_MAP.remove(project);
	}

	/**
	 * Goes through the stack rather than calling execute, so the creation is part of the same undo
	 * history as the commands that follow.
	 */
	private Node node(String name) {
		CreateNodeSymbolTypeCommand command = new CreateNodeSymbolTypeCommand();
		command.setLayoutContainer(layout);
		command.setName(name);
		stack.execute(command);
		return command.getNode();
	}

	@Test
	public void deletedEdgeTypeLeavesNoParameterOnItsRuleSymbol() throws Exception {
		SymbolType place = node("Place").getSymbolType();
		CreateEdgeSymbolTypeCommand createArc = new CreateEdgeSymbolTypeCommand();
		createArc.setLayoutContainer(layout);
		createArc.setName("Arc");
		createArc.setBeginNodeSymbolType(place);
		createArc.setEndNodeSymbolType(place);
		createArc.setBeginLinkName("from");
		createArc.setEndLinkName("to");
		stack.execute(createArc);
		CreateEdgeEditRuleCommand editRule = new CreateEdgeEditRuleCommand("edit");
		editRule.setRuleSet(layout.getVlspec().getRuleSet());
		editRule.setLayoutContainer(layout);
		editRule.setSymbolType(createArc.getNode().getSymbolType());
		stack.execute(editRule);
		// deleted, as in the editor, in the model loaded from the file
		manager.save(new Path("/p/Lang.vls"));
		manager = new DesignerModelManager();
		manager.load(new Path("/p/Lang.vls"));
		layout = manager.getLayoutModel();
		// Takes the first symbol of the first rule's left-hand side; the delete below targets the
		// node of that symbol's type.
		Symbol symbol = layout.getVlspec().getRuleSet().getRule().get(0).getLhs().getSymbol().get(0);
		Parameter parameter = symbol.getParameter();

		DeleteEdgeSymbolTypeCommand delete = new DeleteEdgeSymbolTypeCommand();
		delete.setNode(layout.getAbstractSyntaxContainer().getNode(symbol.getSymbolType()));
		delete.setLayoutContainer(layout);
		stack.execute(delete);
		// Saving straight after the delete checks that the model with the parameter detached still
		// serialises; any exception fails the test.
		manager.save(new Path("/p/Lang.vls"));
		stack.undo();
		// Undo must reattach the very same parameter object, not an equal copy.
		assertSame(parameter, symbol.getParameter());
		stack.redo();
		assertNull(symbol.getParameter());
		// Redo must cut the link in both directions: the symbol has no parameter, and the
		// parameter's symbol list is empty.
		assertEquals(0, parameter.getSymbol().size());
		manager.save(new Path("/p/Lang.vls"));
	}

	@Test
	public void undoOfNodeTypeDeleteWithoutShapeReattachesItsLayoutElements() {
		Node node = node("Place");
		List<LayoutElement> elements = new ArrayList<LayoutElement>();
		for (LayoutElement element : layout.getLayoutElements())
			if (element.getAbstractType() == node.getSymbolType())
				elements.add(element);
		// Creating a node symbol type is expected to add two layout elements whose abstract type
		// is that symbol type.
		assertEquals(2, elements.size());
		DeleteNodeSymbolTypeCommand delete = new DeleteNodeSymbolTypeCommand();
		delete.setNode(node);
		delete.setLayoutContainer(layout);
		stack.execute(delete);
		stack.undo();
		for (LayoutElement element : elements)
			assertSame(layout, element.getLayoutContainer());
		stack.redo();
		for (LayoutElement element : elements)
			assertNull(element.getLayoutContainer());
	}
}
