/*
 * Checks that the command inserts a new diagram attribute for the given attribute type at the
 * given index of a node's attribute list.
 */
package designer.command.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import designer.model.DesignerModelManager;

import model.abstractsyntaxlayout.AbstractsyntaxlayoutFactory;
import model.abstractsyntaxlayout.Attribute;
import model.abstractsyntaxlayout.Node;

import org.eclipse.core.runtime.Path;
import org.junit.Test;

import vlspec.abstractsyntax.AttributeType;

/**
 * Adding an attribute to a node of the abstract-syntax diagram at a given position.
 */
public class CreateAttributeCommandTest {

	@Test
	public void insertsBeforeTheLastAttribute() {
		new DesignerModelManager().createModel(new Path("/p/Lang.vls"), "Lang");
		AbstractsyntaxlayoutFactory f = DesignerModelManager.getAbstractsyntaxlayoutFactory();
		Node node = f.createNode();
		Attribute a = f.createAttribute();
		Attribute b = f.createAttribute();
		node.getAttributes().add(a);
		node.getAttributes().add(b);
		AttributeType type = DesignerModelManager.getAbstractsyntaxFactory().createAttributeType();

		CreateAttributeCommand command = new CreateAttributeCommand();
		command.setNode(node);
		command.setAttributeType(type);
		// Index 1 on the list [a, b] puts the new attribute between them, giving [a, new, b] with
		// a and b the same objects as before.
		command.setIndex(1);
		command.execute();
		assertEquals(3, node.getAttributes().size());
		assertSame(a, node.getAttributes().get(0));
		// The inserted element is new; only its attribute type is compared with the one given.
		assertSame(type, node.getAttributes().get(1).getAttributeType());
		assertSame(b, node.getAttributes().get(2));
	}
}
