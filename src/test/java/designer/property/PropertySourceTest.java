/*
 * Each test builds elements with the designer's commands. select() then shows the specification in
 * a new AlphabetTreeViewer, finds the part whose property source edits the element, and roots an
 * UndoablePropertySheetEntry on the test's own CommandStack. entry() looks up a child entry by
 * display name, and edit() sets a value through that entry's cell editor and applies it. The
 * change therefore runs as a command on the stack, and stack.undo() reverts it. select() replaces
 * part and root, so it has to run before entry() or edit() and again for each new element.
 */
package designer.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import designer.command.designer.CreateNACCommand;
import designer.command.designer.CreateNodeSymbolTypeCommand;
import designer.command.designer.CreateRuleCommand;
import designer.command.vlspec.CreateAttributeTypeCommand;
import designer.command.vlspec.CreateEdgeSymbolTypeCommand;
import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;
import designer.parts.tree.AlphabetTreePartFactory;
import designer.viewers.AlphabetTreeViewer;

import model.LayoutContainer;

import org.eclipse.core.runtime.Path;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.TreeEditPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.ui.properties.UndoablePropertySheetEntry;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.views.properties.IPropertySheetEntry;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.IPropertySourceProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.NAC;

/**
 * The Properties view's path for the tree's elements: the tree part hands out its property
 * source, GEF's UndoablePropertySheetEntry reads it and sets a value through a command on the
 * stack, and undo restores the model.
 */
public class PropertySourceTest {

	private Shell shell;
	private LayoutContainer layout;
	private Alphabet alphabet;
	/**
	 * A plain stack; the viewer is given no edit domain, so only the property entries put commands
	 * here.
	 */
	private final CommandStack stack = new CommandStack();
	private UndoablePropertySheetEntry root;
	private EditPart part;

	@Before
	public void setUp() {
		shell = new Shell(Display.getDefault());
		DesignerModelManager manager = new DesignerModelManager();
		// Both the alphabet and the specification start with the name "Lang" given here.
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		layout = manager.getLayoutModel();
		alphabet = layout.getVlspec().getAlphabet();
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	private SymbolType node(String name) {
		CreateNodeSymbolTypeCommand command = new CreateNodeSymbolTypeCommand();
		command.setLayoutContainer(layout);
		command.setName(name);
		command.execute();
		return command.getNode().getSymbolType();
	}

	/**
	 * Shows the model in a tree and selects the part whose property source edits the element.
	 */
	private void select(Object element) {
		AlphabetTreeViewer viewer = new AlphabetTreeViewer();
		viewer.createControl(shell);
		viewer.setEditPartFactory(new AlphabetTreePartFactory(layout));
		viewer.setContents(layout.getVlspec());
		// Searches from the contents part; find returns null when no part edits the element.
		part = find(viewer.getContents(), element);
		root = new UndoablePropertySheetEntry(stack);
		// The workbench's adapter manager is missing here, so the entry asks the part directly.
		root.setPropertySourceProvider(new IPropertySourceProvider() {
			public IPropertySource getPropertySource(Object object) {
				return object instanceof EditPart ? (IPropertySource) ((EditPart) object).getAdapter(IPropertySource.class) : null;
			}
		});
		// Setting the part as the value makes the root build its child entries from the part's
		// property source.
		root.setValues(new Object[] { part });
	}

	private static EditPart find(EditPart part, Object element) {
		IPropertySource source = (IPropertySource) part.getAdapter(IPropertySource.class);
		// Compares by identity, so the element passed in must be the model object itself.
		if (source != null && source.getEditableValue() == element)
			return part;
		for (Object child : part.getChildren()) {
			EditPart found = find((EditPart) child, element);
			if (found != null)
				return found;
		}
		return null;
	}

	private IPropertySheetEntry entry(String name) {
		for (IPropertySheetEntry entry : root.getChildEntries())
			if (entry.getDisplayName().equals(name))
				return entry;
		// fail throws, so the return below only satisfies the compiler.
		fail("no property " + name);
		return null;
	}

	/**
	 * Edits a property as the Properties view does: through its cell editor.
	 */
	private void edit(String name, Object value) {
		IPropertySheetEntry entry = entry(name);
		// getEditor returns null for a read-only property, which the x attribute check relies on;
		// edit would fail on such a property.
		CellEditor editor = entry.getEditor(shell);
		editor.setValue(value);
		// Applying the value makes the entry set it through a command on the stack.
		entry.applyEditorValue();
	}

	@Test
	public void specRootRenamesAlphabetAndSpecification() {
		// The root's name property renames both the alphabet and the VLSpec, and a single undo
		// restores both.
		select(alphabet);
		assertEquals("Lang", entry("name").getValueAsString());
		edit("name", "Other");
		assertEquals("Other", alphabet.getName());
		assertEquals("Other", layout.getVlspec().getName());
		stack.undo();
		assertEquals("Lang", alphabet.getName());
		assertEquals("Lang", layout.getVlspec().getName());
	}

	@Test
	public void symbolTypeFlagsAndSuperTypeChangeAndUndo() {
		SymbolType a = node("A");
		SymbolType b = node("B");
		SymbolType c = node("C");
		select(b);
		assertEquals("false", entry("container").getValueAsString());
		assertEquals("", entry("super type").getValueAsString());
		// The editor's value is an index into its choices; 1 turns container on, as the next line
		// checks.
		edit("container", 1);
		assertTrue(b.isContainerNode());
		// The choices leave out B itself, so 1 selects A and 2 selects C.
		edit("super type", 1);
		assertEquals(a, b.getSuper());
		// The item label shows the super type as "B->A" while it is set.
		assertEquals("B->A", ((TreeItem) ((TreeEditPart) part).getWidget()).getText());
		// choices: none, A, C
		edit("super type", 2);
		assertEquals(c, b.getSuper());
		// Each edit is its own command, undone in reverse: C back to A, A back to none, and then
		// the container flag.
		stack.undo();
		assertEquals(a, b.getSuper());
		stack.undo();
		assertNull(b.getSuper());
		assertEquals("B", ((TreeItem) ((TreeEditPart) part).getWidget()).getText());
		stack.undo();
		assertFalse(b.isContainerNode());
	}

	@Test
	public void attributeTypeEditsButXStaysReadOnly() {
		SymbolType a = node("A");
		CreateAttributeTypeCommand create = new CreateAttributeTypeCommand();
		create.setSymbolType(a);
		create.setName("label");
		create.setType("int");
		create.execute();
		AttributeType label = DesignerHelper.getAttributeTypeByName(a, "label");
		select(label);
		assertEquals("int", entry("type").getValueAsString());
		edit("type", "java.lang.String");
		assertEquals("java.lang.String", label.getType());
		stack.undo();
		assertEquals("int", label.getType());

		// x is one of the attribute types every node type gets, and all of its entries are
		// read-only.
		select(DesignerHelper.getAttributeTypeByName(a, "x"));
		assertEquals("x", entry("name").getValueAsString());
		for (IPropertySheetEntry entry : root.getChildEntries())
			assertNull(entry.getEditor(shell));
	}

	@Test
	public void linkTypeShowsEndsAndRenames() {
		SymbolType a = node("A");
		SymbolType b = node("B");
		CreateEdgeSymbolTypeCommand create = new CreateEdgeSymbolTypeCommand();
		create.setAlphabet(alphabet);
		create.setName("E");
		create.setBeginLinkName("from");
		create.setEndLinkName("to");
		create.setBeginNodeSymbolType(a);
		create.setEndNodeSymbolType(b);
		create.execute();
		// The link created first, "from", is at index 0.
		LinkType from = alphabet.getLinkTypes().get(0);
		select(from);
		// For this link, begin shows the node type A and end shows the edge type E.
		assertEquals("A", entry("begin").getValueAsString());
		assertEquals("E", entry("end").getValueAsString());
		edit("name", "source");
		assertEquals("source", from.getName());
		stack.undo();
		assertEquals("from", from.getName());
	}

	@Test
	public void nacRenameUndoesToEmptyName() {
		CreateRuleCommand rule = new CreateRuleCommand("rule");
		rule.setRuleSet(layout.getVlspec().getRuleSet());
		rule.setLayoutContainer(layout);
		rule.execute();
		CreateNACCommand create = new CreateNACCommand("nac");
		create.setRule(rule.getRule());
		create.setLayoutContainer(layout);
		create.execute();
		NAC nac = create.getNac();
		select(nac);
		edit("name", "forbidden");
		assertEquals("forbidden", nac.getName());
		stack.undo();
		// Undo restores the empty name the NAC was created with, not null.
		assertEquals("", nac.getName());
	}
}
