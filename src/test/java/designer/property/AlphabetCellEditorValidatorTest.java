/*
 * Creates "Lang" with the node types Place and Transition, then asks an
 * AlphabetCellEditorValidator built for the alphabet and Place about candidate names; isValid
 * returns the refusal message, or null for an accepted name.
 */
package designer.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import designer.command.designer.CreateNodeSymbolTypeCommand;
import designer.model.DesignerModelManager;

import model.LayoutContainer;

import org.eclipse.core.runtime.Path;
import org.junit.Before;
import org.junit.Test;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.SymbolType;

/**
 * Names for the tree's rename (F2) and the Properties page: empty names, Java keywords and names
 * already used are refused, the element's own name and new identifiers are accepted.
 */
public class AlphabetCellEditorValidatorTest {

	private Alphabet alphabet;
	private SymbolType place;

	@Before
	public void setUp() {
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		LayoutContainer layout = manager.getLayoutModel();
		alphabet = layout.getVlspec().getAlphabet();
		// Place is the element being renamed, so its own name passes; Transition serves only as a
		// name already taken.
		place = node(layout, "Place");
		node(layout, "Transition");
	}

	private static SymbolType node(LayoutContainer layout, String name) {
		CreateNodeSymbolTypeCommand command = new CreateNodeSymbolTypeCommand();
		command.setLayoutContainer(layout);
		command.setName(name);
		command.execute();
		return command.getNode().getSymbolType();
	}

	@Test
	public void renameRefusesEmptyKeywordsAndUsedNames() {
		AlphabetCellEditorValidator validator = new AlphabetCellEditorValidator(alphabet, place);
		// A single space counts as empty, so surrounding blanks do not make a value.
		assertEquals("the value must not be empty", validator.isValid(" "));
		assertEquals("the value must not be a java key word", validator.isValid("class"));
		assertEquals("the value is already exist", validator.isValid("Transition"));
		// A name starting with a digit is refused as an invalid name rather than as a keyword.
		assertEquals("the value is not a valid name", validator.isValid("1st"));
		// The element's own current name is not taken as a clash.
		assertNull(validator.isValid("Place"));
		assertNull(validator.isValid("Town"));
	}
}
