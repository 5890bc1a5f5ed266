/*
 * Runs SetConstraintForNodeSymbol directly, without a command stack, on a node symbol placed in
 * the start graph. It checks that undo restores the location and size that the symbol had before
 * the command ran, and that redo applies the new ones again.
 */
package designer.command.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import designer.model.DesignerModelManager;
import designer.parts.graph.GraphEditingTest;

import model.LayoutContainer;
import model.NodeSymbolComponents;

import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.geometry.Rectangle;
import org.junit.Test;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Dimension;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Point;
import vlspec.layout.ShapeKind;

/**
 * Moving and resizing a node symbol in the start graph, with undo and redo.
 */
public class SetConstraintForNodeSymbolTest {

	@Test
	public void undoAndRedoRestoreTheSize() {
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		LayoutContainer layout = manager.getLayoutModel();
		// The type is given a 40 by 30 rectangle; the asserts after undo expect these numbers as
		// the symbol's width and height.
		SymbolType type = GraphEditingTest.nodeType(layout, "A", ShapeKind.RECTANGLE, 40, 30);
		CreateNodeSymbolCommand createSymbol = new CreateNodeSymbolCommand();
		createSymbol.setGraphLayout(layout.getGraphLayout(layout.getVlspec().getStartGraph()));
		createSymbol.setSymbolType(type);
		// The -1 width and height are not what the symbol keeps: after undo the size is expected
		// to be 40 by 30, the values passed for the type.
		createSymbol.setRectangle(new Rectangle(10, 10, -1, -1));
		createSymbol.execute();
		NodeSymbolComponents nsc = createSymbol.getNodeSymbolComponents();

		LayoutFactory f = DesignerModelManager.getVLSpecLayoutFactory();
		Point location = f.createPoint();
		location.setX(20);
		location.setY(25);
		Dimension size = f.createDimension();
		size.setWidth(60);
		size.setHeight(50);
		SetConstraintForNodeSymbol command = new SetConstraintForNodeSymbol();
		command.setNodeSymbolComponents(nsc);
		command.setLocation(location);
		command.setSize(size);
		assertTrue(command.canExecute());
		command.execute();

		// Undo expects x back at 10, from the creation rectangle; y is not checked.
		command.undo();
		assertEquals(10, nsc.getLocation().getX());
		assertEquals(40, nsc.getSize().getWidth());
		assertEquals(30, nsc.getSize().getHeight());
		command.redo();
		// Redo reapplies the new constraint: x 20, and the 60 by 50 size given to the command.
		assertEquals(20, nsc.getLocation().getX());
		assertEquals(60, nsc.getSize().getWidth());
		assertEquals(50, nsc.getSize().getHeight());
	}
}
