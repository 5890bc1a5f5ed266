/*
 * Each test starts from a new node symbol type "A" whose layout element gets a top-level 100 by 60
 * shape figure. A test then either adds a child figure inside it or deletes it. Execute, undo and
 * redo are called directly on each command, so no command stack is involved.
 */
package designer.command.designer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import designer.model.DesignerModelManager;

import model.LayoutContainer;
import model.ShapeFigureLayout;

import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.geometry.Rectangle;
import org.junit.Before;
import org.junit.Test;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Shape;

/**
 * A shape figure's layout element keeps its links to its shape, its parent and its children
 * across undo and redo of the commands that create and delete it.
 */
public class ShapeFigureCommandTest {

	private LayoutContainer layout;
	private SymbolType type;
	private ShapeFigureLayout primary;

	@Before
	public void setUp() {
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		layout = manager.getLayoutModel();
		CreateNodeSymbolTypeCommand createType = new CreateNodeSymbolTypeCommand();
		createType.setLayoutContainer(layout);
		createType.setName("A");
		createType.execute();
		type = createType.getNode().getSymbolType();
		// The layout element that the container holds for a new node symbol type is cast to
		// ShapeFigureLayout; the tests rely on this.
		primary = (ShapeFigureLayout) layout.getLayoutElement(type);
		createShape(primary, null, new Rectangle(0, 0, 100, 60));
	}

	/**
	 * When element is null the command makes a layout element of its own, which
	 * getShapeFigureLayout returns. A null parent makes the figure top-level. Each call gets a new
	 * Shape from the layout factory.
	 */
	private CreateShapeFigureCommand createShape(ShapeFigureLayout element, ShapeFigureLayout parent, Rectangle r) {
		CreateShapeFigureCommand command = new CreateShapeFigureCommand();
		command.setSymbolType(type);
		command.setShape(DesignerModelManager.getVLSpecLayoutFactory().createShape());
		command.setShapeFigureLayout(element);
		command.setParentShapeFigureLayout(parent);
		command.setRectangle(r);
		command.execute();
		return command;
	}

	@Test
	public void redoOfChildShapeRestoresParentAndShape() {
		CreateShapeFigureCommand command = createShape(null, primary, new Rectangle(5, 5, 20, 10));
		ShapeFigureLayout child = command.getShapeFigureLayout();
		Shape shape = command.getShape();
		command.undo();
		// Redo follows an undo that detached the child; the asserts require the same parent and
		// Shape objects to come back, not new ones.
		command.redo();
		assertSame(primary, child.getParent());
		assertSame(shape, child.getShape());
	}

	@Test
	public void undoOfDeleteReattachesChildLayoutElements() {
		ShapeFigureLayout child = createShape(null, primary, new Rectangle(5, 5, 20, 10)).getShapeFigureLayout();
		DeleteShapeFigureCommand delete = new DeleteShapeFigureCommand();
		delete.setShapeFigureLayout(primary);
		delete.execute();
		// Deleting the top-level figure detaches its child as well, leaving the child with no
		// parent.
		assertNull(child.getParent());
		delete.undo();
		assertSame(primary, child.getParent());
		delete.redo();
		assertNull(child.getParent());
	}
}
