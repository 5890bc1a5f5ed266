/*
 * Checks that removing a symbol type's generalisation takes out of its shape only the texts of the
 * super type's attributes. The shape's children are, in order, a text for the inherited label, one
 * for the sub type's own attribute and one for the inherited note. execute must leave only the own
 * text, and undo must restore all three constraints at their former positions with the same Text
 * objects. redo must remove them again.
 */
package designer.command.delete.stable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import designer.model.DesignerModelManager;

import java.util.Arrays;

import org.eclipse.core.runtime.Path;
import org.junit.Test;

import vlspec.abstractsyntax.AbstractsyntaxFactory;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Shape;
import vlspec.layout.Text;

/**
 * Cutting a symbol type loose from its super type takes the texts of inherited attributes out of
 * its figure; undo puts them back where they were.
 */
public class DeleteGeneralisationCommandTest {

	private AbstractsyntaxFactory af;
	private LayoutFactory lf;

	/**
	 * Adds a named attribute type to owner, so it counts as inherited when owner is the super
	 * type.
	 */
	private AttributeType attributeType(SymbolType owner, String name) {
		AttributeType type = af.createAttributeType();
		type.setName(name);
		owner.getAttributeType().add(type);
		return type;
	}

	/**
	 * Makes a text for the attribute type and appends its constraint to parent, so constraint
	 * order follows call order.
	 */
	private ContainmentConstraint text(Shape parent, AttributeType type) {
		Text text = lf.createText();
		type.getTextLayout().add(text);
		ContainmentConstraint constraint = lf.createContainmentConstraint();
		constraint.setChild(text);
		parent.getConstraintToChild().add(constraint);
		return constraint;
	}

	@Test
	public void inheritedTextsAreRemovedAndUndoRestoresThemInPlace() {
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		af = DesignerModelManager.getAbstractsyntaxFactory();
		lf = DesignerModelManager.getVLSpecLayoutFactory();
		SymbolType parent = af.createSymbolType();
		SymbolType child = af.createSymbolType();
		child.setSuper(parent);
		Shape shape = lf.createShape();
		child.getFigure().add(shape);
		AttributeType label = attributeType(parent, "label");
		ContainmentConstraint inherited1 = text(shape, label);
		ContainmentConstraint own = text(shape, attributeType(child, "own"));
		ContainmentConstraint inherited2 = text(shape, attributeType(parent, "note"));
		// Kept so the test can check that undo brings back this same object, not a new one.
		Text labelText = label.getTextLayout().get(0);

		DeleteGeneralisationCommand command = new DeleteGeneralisationCommand();
		command.setSubSymbolType(child);
		command.init();
		command.execute();
		assertNull(child.getSuper());
		assertEquals(Arrays.asList(own), shape.getConstraintToChild());
		assertTrue(label.getTextLayout().isEmpty());

		command.undo();
		assertSame(parent, child.getSuper());
		// own stays in the middle, so undo has to reinsert each inherited constraint at its old
		// index rather than append it.
		assertEquals(Arrays.asList(inherited1, own, inherited2), shape.getConstraintToChild());
		assertSame(labelText, label.getTextLayout().get(0));
		// The restored constraint still points at the restored text.
		assertSame(labelText, inherited1.getChild());

		command.redo();
		assertEquals(Arrays.asList(own), shape.getConstraintToChild());
	}
}
