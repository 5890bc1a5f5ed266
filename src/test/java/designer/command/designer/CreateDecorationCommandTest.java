/*
 * Checks that the command adds a polygon decoration under a connection layout. The new child
 * layout element holds a Shape of kind POLYGON, owned by the edge symbol type and constrained to
 * the connection as its parent. undo must remove the child, the shape in the type's figure and the
 * constraint, and redo must bring back the same polygon.
 */
package designer.command.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import designer.model.DesignerModelManager;

import model.ConnectionLayout;
import model.ShapeFigureLayout;

import org.eclipse.core.runtime.Path;
import org.junit.Test;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Connection;
import vlspec.layout.Shape;
import vlspec.layout.ShapeKind;

/**
 * Adding a decoration (a polygon) to an edge symbol type's connection, with undo and redo.
 */
public class CreateDecorationCommandTest {

	@Test
	public void decorationLayoutGetsThePolygonAndUndoRemovesIt() {
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		SymbolType edge = DesignerModelManager.getAbstractsyntaxFactory().createSymbolType();
		edge.setName("E");
		// The edge type goes into the model's alphabet, and the connection is its only figure
		// before execute.
		manager.getLayoutModel().getVlspec().getAlphabet().getSymbolType().add(edge);
		Connection connection = DesignerModelManager.getVLSpecLayoutFactory().createConnection();
		edge.getFigure().add(connection);
		ConnectionLayout parent = DesignerModelManager.getDesignerLayoutFactory().createConnectionLayout();
		parent.setConnection(connection);

		CreateDecorationCommand command = new CreateDecorationCommand();
		command.setParent(parent);
		command.execute();
		ShapeFigureLayout child = (ShapeFigureLayout) parent.getChildren().get(0);
		Shape polygon = child.getShape();
		assertEquals(ShapeKind.POLYGON, polygon.getKind());
		assertSame(edge, polygon.getSymbol());
		assertSame(connection, polygon.getConstraintToParent().getParent());

		command.undo();
		assertTrue(parent.getChildren().isEmpty());
		// Size 1 means only the connection is left in the figure after undo.
		assertEquals(1, edge.getFigure().size());
		assertTrue(connection.getConstraintToChild().isEmpty());

		command.redo();
		// child is the element kept from before undo, so this shows redo reattaches the same shape
		// rather than making a new one.
		assertSame(polygon, child.getShape());
		assertSame(edge, polygon.getSymbol());
		assertEquals(1, connection.getConstraintToChild().size());
	}
}
