package designer.parts.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import designer.command.designer.CreateAttributeTypeCommand;
import designer.command.designer.CreateEdgeSymbolTypeCommand;
import designer.command.designer.CreateNodeSymbolCommand;
import designer.command.designer.CreateNodeSymbolTypeCommand;
import designer.command.designer.CreateRuleCommand;
import designer.command.designer.CreateShapeFigureCommand;
import designer.listener.SymbolTypeDropTargetListener;
import designer.model.DesignerModelManager;
import designer.util.VLSpecUtil;
import designer.viewers.DScrollingGraphicalViewer;

import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.LayoutContainer;
import model.NodeSymbolComponents;
import model.ShapeFigureLayout;

import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.requests.SimpleFactory;
import org.eclipse.gef.dnd.TemplateTransfer;
import org.eclipse.gef.tools.ConnectionCreationTool;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Color;
import vlspec.layout.ShapeKind;
import vlspec.rules.Attribute;

/**
 * Editing the start graph as the start-graph view joins it: types dropped from the tree through
 * the drop listener's request to the part under the point, connections through the requests of the
 * connection tool the listener arms, moves, resizes and deletes as requests to the parts, each
 * command run on the stack and undone.
 */
public class GraphEditingTest {

	private Shell shell;
	private LayoutContainer layout;
	private GraphLayout graph;
	private DScrollingGraphicalViewer viewer;
	private final EditDomain domain = new EditDomain();
	private final CommandStack stack = domain.getCommandStack();
	private Drop drop;
	/** box: a 200x150 container of item; item: a polygon (no minimum size), not allowed at the top level. */
	private SymbolType box, item, boxEdge, itemEdge;
	private AttributeType label;

	/** The drop listener of the view, its request and edge drop reached from here. */
	private class Drop extends SymbolTypeDropTargetListener {
		Drop() {
			super(viewer);
		}

		/** The command of the part the listener targets for a type dropped at (x, y), or null. */
		Command command(Object type, int x, int y) {
			TemplateTransfer.getInstance().setTemplate(Collections.singletonList(type));
			final CreateRequest request = (CreateRequest) createTargetRequest();
			request.setLocation(new Point(x, y));
			EditPart target = viewer.findObjectAtExcluding(request.getLocation(), Collections.EMPTY_SET,
					new EditPartViewer.Conditional() {
						public boolean evaluate(EditPart part) {
							return part.getTargetEditPart(request) != null;
						}
					});
			return target.getTargetEditPart(request).getCommand(request);
		}

		void dropEdgeType(SymbolType type) {
			TemplateTransfer.getInstance().setTemplate(Collections.singletonList(type));
			handleDrop();
		}
	}

	@Before
	public void setUp() {
		shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		shell.setSize(800, 600);
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		layout = manager.getLayoutModel();
		graph = layout.getGraphLayout(layout.getVlspec().getStartGraph());
		box = nodeType(layout, "Box", ShapeKind.RECTANGLE, 200, 150);
		item = nodeType(layout, "Item", ShapeKind.POLYGON, 0, 0);
		item.setOnRootContainer(false);
		box.setContainerNode(true);
		box.getContentTypes().add(item);
		boxEdge = edgeType(layout, "BoxEdge", box);
		itemEdge = edgeType(layout, "ItemEdge", item);
		CreateAttributeTypeCommand createAttribute = new CreateAttributeTypeCommand();
		createAttribute.setLayoutContainer(layout);
		createAttribute.setNode(layout.getAbstractSyntaxContainer().getNode(box));
		createAttribute.execute();
		label = box.getAttributeType().get(box.getAttributeType().size() - 1);

		viewer = new DScrollingGraphicalViewer();
		viewer.createControl(shell);
		shell.layout();
		viewer.setRootEditPart(new FreeformGraphicalRootEditPart());
		viewer.setEditDomain(domain);
		viewer.setEditPartFactory(new GraphEditPartFactory(layout));
		viewer.setContents(graph);
		drop = new Drop();
	}

	@After
	public void tearDown() {
		TemplateTransfer.getInstance().setTemplate(null);
		shell.dispose();
	}

	/**
	 * A node symbol type whose primary shape has the kind and size (a polygon is a triangle); the
	 * other tests of graphs and symbols make their types with it too.
	 */
	public static SymbolType nodeType(LayoutContainer layout, String name, ShapeKind kind, int width, int height) {
		CreateNodeSymbolTypeCommand createType = new CreateNodeSymbolTypeCommand();
		createType.setLayoutContainer(layout);
		createType.setName(name);
		createType.execute();
		SymbolType type = createType.getNode().getSymbolType();
		CreateShapeFigureCommand createShape = new CreateShapeFigureCommand();
		createShape.setSymbolType(type);
		createShape.setShape(DesignerModelManager.getVLSpecLayoutFactory().createShape());
		createShape.getShape().setKind(kind);
		createShape.setShapeFigureLayout((ShapeFigureLayout) layout.getLayoutElement(type));
		createShape.setRectangle(new Rectangle(0, 0, width, height));
		createShape.setPolygonPoints(new PointList(new int[] { 0, 0, 36, 0, 18, 26 }));
		createShape.execute();
		return type;
	}

	/** An edge symbol type whose link types "from" and "to" both end at the node symbol type. */
	public static SymbolType edgeType(LayoutContainer layout, String name, SymbolType end) {
		CreateEdgeSymbolTypeCommand command = new CreateEdgeSymbolTypeCommand();
		command.setLayoutContainer(layout);
		command.setName(name);
		command.setBeginLinkName("from");
		command.setEndLinkName("to");
		command.setBeginNodeSymbolType(end);
		command.setEndNodeSymbolType(end);
		command.execute();
		return command.getNode().getSymbolType();
	}

	/** Runs the command on the stack, lays the figures out, returns the node symbol made. */
	private NodeSymbolComponents run(Command command) {
		assertNotNull(command);
		assertTrue(command.canExecute());
		stack.execute(command);
		validate();
		return command instanceof CreateNodeSymbolCommand ? ((CreateNodeSymbolCommand) command).getNodeSymbolComponents()
				: null;
	}

	private void validate() {
		viewer.flush();
		((FigureCanvas) viewer.getControl()).getLightweightSystem().getUpdateManager().performValidation();
	}

	private GraphicalEditPart part(Object model) {
		return (GraphicalEditPart) viewer.getEditPartRegistry().get(model);
	}

	private Command delete(EditPart part) {
		assertTrue(part.understandsRequest(new Request("candelete")));
		return part.getCommand(new GroupRequest(RequestConstants.REQ_DELETE));
	}

	private String expression(NodeSymbolComponents nsc, String name) {
		for (Attribute attribute : nsc.getSymbol().getAttribute())
			if (attribute.getName().equals(name))
				return attribute.getExpression();
		return null;
	}

	@Test
	public void nodeSymbolsAreDroppedNestedMovedResizedAndDeleted() {
		box.setContainerNode(false);
		NodeSymbolComponents outer = run(drop.command(box, 20, 20));
		// made a container (Properties) after its symbol was placed
		box.setContainerNode(true);
		GraphicalEditPart outerPart = part(outer);
		assertSame(viewer.getContents(), outerPart.getParent());
		assertEquals(new Rectangle(20, 20, 200, 150), outerPart.getFigure().getBounds());
		assertEquals("20", expression(outer, "x"));
		// an edit of the type's shape (as the layout view makes) redraws the symbol
		Color red = DesignerModelManager.getVLSpecLayoutFactory().createColor();
		red.setRed(255);
		VLSpecUtil.getPrimaryFigure(box).setFillColor(red);
		assertEquals(255, ((IFigure) outerPart.getFigure().getChildren().get(0)).getBackgroundColor().getRed());

		// item: refused at the top level, placed relative to the box when dropped on it
		assertFalse(drop.command(item, 400, 400).canExecute());
		NodeSymbolComponents inner = run(drop.command(item, 70, 60));
		assertSame(outer.getSymbol(), inner.getSymbol().getContainer());
		assertSame(outerPart, part(inner).getParent());
		assertEquals(new Point(50, 40), new Point(inner.getLocation().getX(), inner.getLocation().getY()));
		Dimension itemSize = new Dimension(inner.getSize().getWidth(), inner.getSize().getHeight());
		assertEquals(new Rectangle(new Point(70, 60), itemSize), part(inner).getFigure().getBounds());
		assertNull(drop.command(label, 400, 400));
		assertNull(drop.command(boxEdge, 400, 400));

		// move and resize through the child's drag policy
		ChangeBoundsRequest resize = new ChangeBoundsRequest(RequestConstants.REQ_RESIZE);
		resize.setEditParts(outerPart);
		resize.setMoveDelta(new Point(5, 10));
		resize.setSizeDelta(new Dimension(30, 20));
		run(outerPart.getCommand(resize));
		assertEquals(new Rectangle(25, 30, 230, 170), outerPart.getFigure().getBounds());
		assertEquals("230", expression(outer, "width"));
		assertEquals(new Rectangle(new Point(75, 70), itemSize), part(inner).getFigure().getBounds());
		ChangeBoundsRequest move = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
		move.setEditParts(part(inner));
		move.setMoveDelta(new Point(10, 5));
		run(part(inner).getCommand(move));
		assertEquals(new Point(60, 45), new Point(inner.getLocation().getX(), inner.getLocation().getY()));
		stack.undo();
		stack.undo();
		validate();
		assertEquals(new Rectangle(20, 20, 200, 150), outerPart.getFigure().getBounds());
		assertEquals("200", expression(outer, "width"));

		// delete: refused while the box has content
		assertFalse(delete(outerPart).canExecute());
		run(delete(part(inner)));
		assertNull(part(inner));
		assertTrue(outerPart.getChildren().isEmpty());
		stack.undo();
		assertSame(outerPart, part(inner).getParent());

		stack.undo();
		assertTrue(outerPart.getChildren().isEmpty());
		assertNull(inner.getGraphLayout());
		stack.undo();
		assertTrue(viewer.getContents().getChildren().isEmpty());
		assertTrue(graph.getNodeSymbolComponents().isEmpty());
		assertTrue(layout.getVlspec().getStartGraph().getSymbol().isEmpty());
	}

	@Test
	public void edgeSymbolsConnectFittingNodeSymbols() {
		NodeSymbolComponents first = run(drop.command(box, 20, 20));
		NodeSymbolComponents second = run(drop.command(box, 400, 20));
		NodeSymbolComponents inner = run(drop.command(item, 60, 60));

		// an edge type dropped arms the connection tool; its requests go to the node parts
		drop.dropEdgeType(boxEdge);
		assertTrue(domain.getActiveTool() instanceof ConnectionCreationTool);
		Command command = connect(boxEdge, first, second);
		run(command);
		EdgeSymbolComponents edge = graph.getEdgeSymbolComponents().get(0);
		ConnectionEditPart edgePart = (ConnectionEditPart) part(edge);
		assertSame(part(first), edgePart.getSource());
		assertSame(part(second), edgePart.getTarget());
		assertEquals(2, edge.getSymbol().getBeginLink().size() + edge.getSymbol().getEndLink().size());

		// refused: a box edge ending at an item, an item edge from a box
		assertNull(connect(boxEdge, first, inner));
		assertNull(connect(itemEdge, first, inner));

		// deleting a node symbol of the start graph deletes its edge symbols
		run(delete(part(second)));
		assertNull(part(edge));
		assertTrue(part(first).getSourceConnections().isEmpty());
		stack.undo();
		assertSame(part(second), ((ConnectionEditPart) part(edge)).getTarget());

		run(delete(part(edge)));
		assertNull(part(edge));
		assertTrue(graph.getEdgeSymbolComponents().isEmpty());
		stack.undo();
		assertSame(part(first), ((ConnectionEditPart) part(edge)).getSource());
		stack.undo();
		assertNull(part(edge));
		assertTrue(layout.getVlspec().getStartGraph().getLink().isEmpty());
	}

	@Test
	public void edgeSymbolsOfARuleGraphKeepAFreeEndWhenTheirNodeSymbolGoes() {
		CreateRuleCommand createRule = new CreateRuleCommand("create rule");
		createRule.setLayoutContainer(layout);
		createRule.setRuleSet(layout.getVlspec().getRuleSet());
		createRule.setName("r");
		createRule.execute();
		graph = createRule.getLHSLayout();
		viewer.setContents(graph);
		NodeSymbolComponents first = run(drop.command(box, 20, 20));
		NodeSymbolComponents second = run(drop.command(box, 400, 20));
		run(connect(boxEdge, first, second));
		EdgeSymbolComponents edge = graph.getEdgeSymbolComponents().get(0);

		run(delete(part(first)));
		assertSame(edge, graph.getEdgeSymbolComponents().get(0));
		ConnectionEditPart edgePart = (ConnectionEditPart) part(edge);
		assertSame(viewer.getContents(), edgePart.getSource());
		assertSame(part(second), edgePart.getTarget());
		stack.undo();
		assertSame(part(first), ((ConnectionEditPart) part(edge)).getSource());
	}

	/** The requests of the connection tool: start on one node symbol, end on another. */
	private Command connect(final SymbolType type, NodeSymbolComponents from, NodeSymbolComponents to) {
		CreateConnectionRequest request = new CreateConnectionRequest();
		request.setFactory(new SimpleFactory(null) {
			public Object getNewObject() {
				return type;
			}
		});
		request.setType(RequestConstants.REQ_CONNECTION_START);
		request.setLocation(part(from).getFigure().getBounds().getCenter());
		request.setTargetEditPart(part(from));
		if (part(from).getCommand(request) == null)
			return null;
		request.setType(RequestConstants.REQ_CONNECTION_END);
		request.setLocation(part(to).getFigure().getBounds().getCenter());
		request.setTargetEditPart(part(to));
		return part(to).getCommand(request);
	}
}
