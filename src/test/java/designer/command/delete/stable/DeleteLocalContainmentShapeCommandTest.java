/*
 * Builds a three-level nesting of shapes for one symbol type, in which outer holds inner and inner
 * holds a label text and innermost, mirrored by a tree of ShapeFigureLayout elements, and then
 * deletes the inner element. execute must take inner and innermost out of the type's figure and
 * the text out of the label's text layout, and remove the constraint and the element from outer.
 * undo must restore the figures, the text, the constraints in their order and the element tree.
 */
package designer.command.delete.stable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import designer.model.DesignerModelManager;

import java.util.Arrays;

import model.LayoutContainer;
import model.ModelFactory;
import model.ShapeFigureLayout;

import org.eclipse.core.runtime.Path;
import org.junit.Test;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.CompartmentFigure;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.Figure;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Shape;
import vlspec.layout.Text;

/**
 * Deleting a contained shape also deletes its texts and child shapes, and undo brings them back.
 */
public class DeleteLocalContainmentShapeCommandTest {

	private LayoutFactory lf;

	/**
	 * Links child under parent through a new containment constraint appended to the parent's list,
	 * so list order follows call order.
	 */
	private ContainmentConstraint contain(CompartmentFigure parent, Figure child) {
		ContainmentConstraint constraint = lf.createContainmentConstraint();
		constraint.setChild(child);
		parent.getConstraintToChild().add(constraint);
		return constraint;
	}

	/**
	 * Wraps a shape in a layout element; elements are then joined by setParent, which, as the
	 * getChildren asserts show, also fills the parent's children.
	 */
	private ShapeFigureLayout element(Shape shape) {
		ShapeFigureLayout element = DesignerModelManager.getDesignerLayoutFactory().createShapeFigureLayout();
		element.setShape(shape);
		return element;
	}

	@Test
	public void childTextAndShapeGoWithTheShape() {
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		LayoutContainer layout = manager.getLayoutModel();
		lf = DesignerModelManager.getVLSpecLayoutFactory();
		SymbolType type = DesignerModelManager.getAbstractsyntaxFactory().createSymbolType();
		AttributeType label = DesignerModelManager.getAbstractsyntaxFactory().createAttributeType();
		type.getAttributeType().add(label);
		Shape outer = lf.createShape();
		Shape inner = lf.createShape();
		Shape innermost = lf.createShape();
		type.getFigure().addAll(Arrays.asList(outer, inner, innermost));
		Text text = lf.createText();
		label.getTextLayout().add(text);
		contain(outer, inner);
		ContainmentConstraint toText = contain(inner, text);
		ContainmentConstraint toShape = contain(inner, innermost);
		ShapeFigureLayout outerElement = element(outer);
		ShapeFigureLayout innerElement = element(inner);
		ShapeFigureLayout innermostElement = element(innermost);
		// Only the outer element goes into the layout container; the other two hang under it
		// through setParent.
		layout.getLayoutElements().add(outerElement);
		innerElement.setParent(outerElement);
		innermostElement.setParent(innerElement);

		DeleteLocalContainmentShapeCommand command = new DeleteLocalContainmentShapeCommand();
		command.setShapeFigureLayout(innerElement);
		command.setLayoutContainer(layout);
		// Deleting inner also removes innermost, whose constraint belongs to inner, not to outer.
		command.execute();
		assertEquals(Arrays.asList(outer), type.getFigure());
		assertTrue(label.getTextLayout().isEmpty());
		assertTrue(outer.getConstraintToChild().isEmpty());
		assertTrue(outerElement.getChildren().isEmpty());

		command.undo();
		// containsAll is used because the test does not fix where restored figures land in the
		// list.
		assertTrue(type.getFigure().containsAll(Arrays.asList(outer, inner, innermost)));
		assertEquals(Arrays.asList(text), label.getTextLayout());
		// Inner's own constraints come back in their original order, text first.
		assertEquals(Arrays.asList(toText, toShape), inner.getConstraintToChild());
		assertEquals(Arrays.asList(innerElement), outerElement.getChildren());
		assertEquals(Arrays.asList(innermostElement), innerElement.getChildren());
	}
}
