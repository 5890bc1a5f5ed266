/*
 * Builds a small type hierarchy, R with children C1 and C2, by adding types to the alphabet
 * directly rather than through commands. One symbol of each child type is then placed in the start
 * graph with CreateNodeSymbolCommand. Removing one generalisation is checked against both symbols,
 * and undo is checked against the detached child's symbol.
 */
package designer.command.vlspec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import designer.model.DesignerModelManager;

import model.LayoutContainer;

import org.eclipse.core.runtime.Path;
import org.junit.Test;

import vlspec.abstractsyntax.AbstractsyntaxFactory;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Attribute;
import vlspec.rules.Symbol;

/**
 * Removing a generalisation: the detached child's symbols lose the inherited attributes, its
 * siblings' symbols keep them.
 */
public class DeleteGeneralisationCommandTest {

	private AbstractsyntaxFactory f;
	private LayoutContainer layout;

	/**
	 * Adds the type to the alphabet straight away; a null parent makes it a root type.
	 */
	private SymbolType type(String name, SymbolType parent) {
		SymbolType type = f.createSymbolType();
		type.setName(name);
		type.setSuper(parent);
		layout.getVlspec().getAlphabet().getSymbolType().add(type);
		return type;
	}

	/**
	 * The command places a symbol of the type in the start graph. The assert before the delete
	 * shows that it also gets attributes for the attribute types inherited from R.
	 */
	private Symbol symbol(SymbolType type) {
		CreateNodeSymbolCommand command = new CreateNodeSymbolCommand();
		command.setGraph(layout.getVlspec().getStartGraph());
		command.setSymbolType(type);
		command.execute();
		return command.getSymbol();
	}

	/**
	 * Matches attributes by the identity of their attribute type, not by name; returns false when
	 * the symbol has no attributes.
	 */
	private static boolean has(Symbol symbol, AttributeType type) {
		for (Attribute attribute : symbol.getAttribute())
			if (attribute.getAttributeType() == type)
				return true;
		return false;
	}

	@Test
	public void onlyTheDetachedChildLosesInheritedAttributes() {
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		layout = manager.getLayoutModel();
		f = DesignerModelManager.getAbstractsyntaxFactory();
		SymbolType root = type("R", null);
		AttributeType a = null;
		// After the loop, a holds the last attribute type created, the one named "a", which the
		// asserts track.
		for (String name : new String[] { "x", "y", "width", "height", "a" }) {
			a = f.createAttributeType();
			a.setName(name);
			a.setType("int");
			root.getAttributeType().add(a);
		}
		SymbolType child = type("C1", root);
		SymbolType sibling = type("C2", root);
		Symbol s1 = symbol(child);
		Symbol s2 = symbol(sibling);
		assertTrue(has(s1, a) && has(s2, a));

		DeleteGeneralisationCommand command = new DeleteGeneralisationCommand();
		command.setChildSymbolType(child);
		command.setParentSymbolType(root);
		command.execute();
		assertFalse(has(s1, a));
		assertTrue(has(s2, a));
		// Undo must give s1 the inherited attribute back; s2 is not checked again.
		command.undo();
		assertTrue(has(s1, a));
	}
}
