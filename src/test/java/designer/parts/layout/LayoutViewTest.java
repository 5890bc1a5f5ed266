/*
 * Sets up one node symbol type Box with a String attribute type label and a viewer built on
 * LayoutEditPartFactory, before each test runs. Each test shows one layout element, sends GEF
 * requests to the parts the viewer makes for it, and runs the returned commands on the domain's
 * stack. It then checks both the model and the figures, and undoes the commands. part flushes the
 * viewer before each lookup, so parts for model changes made by a command exist by then. show must
 * come before any part lookup, and the anchor layer must be made visible before an anchor can be
 * created.
 */
package designer.parts.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import designer.VLLayoutView;
import designer.command.designer.CreateAttributeTypeCommand;
import designer.command.designer.CreateEdgeSymbolTypeCommand;
import designer.command.designer.CreateNodeSymbolTypeCommand;
import designer.figures.ConnectionProvider;
import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;
import designer.property.AnchorPropertySource;
import designer.property.FigurePropertySource;
import designer.viewers.DScrollingGraphicalViewer;

import java.util.Collections;

import model.ConnectionLayout;
import model.LayoutContainer;
import model.LayoutElement;
import model.ShapeFigureLayout;

import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.ManhattanConnectionRouter;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.views.properties.IPropertySource;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Anchor;
import vlspec.layout.AnchorKind;
import vlspec.layout.Connection;
import vlspec.layout.Shape;
import vlspec.layout.ShapeKind;
import vlspec.layout.ShapeState;
import vlspec.layout.Text;

/**
 * The layout view's gestures as the view joins them: a viewer with the view's part factory and a
 * layout element as contents, a request to a part, the command it returns run on a command stack.
 */
public class LayoutViewTest {

	private Shell shell;
	private LayoutContainer layout;
	private SymbolType box;
	private AttributeType label;
	private DScrollingGraphicalViewer viewer;
	/**
	 * JUnit makes a new instance for each test, so each test starts with a new domain and an empty
	 * stack; undo and redo walk back only the commands that test ran.
	 */
	private final EditDomain domain = new EditDomain();
	private final CommandStack stack = domain.getCommandStack();

	@Before
	public void setUp() {
		shell = new Shell(Display.getDefault());
		shell.setSize(600, 400);
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		layout = manager.getLayoutModel();
		// Run by execute and not on the stack, so the undo loops in the tests never remove Box or
		// its attribute type.
		CreateNodeSymbolTypeCommand node = new CreateNodeSymbolTypeCommand();
		node.setLayoutContainer(layout);
		node.setName("Box");
		node.execute();
		box = node.getNode().getSymbolType();
		CreateAttributeTypeCommand attribute = new CreateAttributeTypeCommand();
		attribute.setLayoutContainer(layout);
		attribute.setSymbolType(box);
		attribute.setName("label");
		attribute.setType("String");
		attribute.execute();
		label = DesignerHelper.getAttributeTypeByName(box, "label");
		viewer = new DScrollingGraphicalViewer();
		viewer.createControl(shell);
		// The shell has no layout manager, so the control is sized directly to give the canvas an
		// area.
		viewer.getControl().setSize(600, 400);
		viewer.setRootEditPart(new FreeformGraphicalRootEditPart());
		viewer.setEditDomain(domain);
		viewer.setEditPartFactory(new LayoutEditPartFactory(layout));
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	/**
	 * setContents replaces the whole part tree, so parts from an earlier show are gone; the
	 * content part returned is the diagram part for the element.
	 */
	private GraphicalEditPart show(LayoutElement element) {
		viewer.setContents(element);
		return (GraphicalEditPart) viewer.getContents();
	}

	private GraphicalEditPart part(Object model) {
		// Creates or removes parts for model changes before the registry is read; the message
		// names the model when no part is found.
		viewer.flush();
		GraphicalEditPart part = (GraphicalEditPart) viewer.getEditPartRegistry().get(model);
		assertNotNull("no part for " + model, part);
		return part;
	}

	/** A creation tool's factory of the given object; the abstract-syntax view's test uses it too. */
	public static CreationFactory factory(final Object object) {
		// Returns the same object on each call, so the test keeps a reference and can check where
		// it ended up in the model; getObjectType needs a non-null object.
		return new CreationFactory() {
			public Object getNewObject() {
				return object;
			}

			public Object getObjectType() {
				return object.getClass();
			}
		};
	}

	private static Shape shape(ShapeKind kind) {
		Shape shape = DesignerModelManager.getVLSpecLayoutFactory().createShape();
		shape.setKind(kind);
		return shape;
	}

	/**
	 * type is the request type, such as REQ_CREATE or DESIGNER's DROP_D_ACTION; the location is in
	 * absolute viewer coordinates.
	 */
	private static CreateRequest create(Object type, Object object, int x, int y) {
		CreateRequest request = new CreateRequest(type);
		request.setFactory(factory(object));
		request.setLocation(new Point(x, y));
		return request;
	}

	/** The command the part gives, run on the stack. */
	private void run(EditPart part, Request request) {
		Command command = part.getCommand(request);
		// A null command and a command that cannot run both fail here with the request type as the
		// message, before the stack is touched.
		assertTrue(request.getType().toString(), command != null && command.canExecute());
		stack.execute(command);
	}

	/** The absolute location of a point of the part's figure. */
	private static Point at(GraphicalEditPart part, int dx, int dy) {
		// getTopLeft gives a new point, so the translate leaves the bounds unchanged; bounds are
		// relative to the parent, and translateToAbsolute turns the point into the coordinates
		// that requests carry.
		Point p = part.getFigure().getBounds().getTopLeft().translate(dx, dy);
		part.getFigure().translateToAbsolute(p);
		return p;
	}

	private void delete(EditPart part) {
		// The part must answer the "candelete" request before the delete request is sent to it.
		assertTrue(part.understandsRequest(new Request("candelete")));
		run(part, new GroupRequest(RequestConstants.REQ_DELETE));
	}

	@Test
	public void drawAndEditTheShapeOfANodeType() {
		// The layout element already exists, made when Box was created, but it holds no shape yet.
		ShapeFigureLayout element = (ShapeFigureLayout) layout.getLayoutElement(box);
		GraphicalEditPart diagram = show(element);

		// a click without a drag gives the root shape a usable size
		Shape root = shape(ShapeKind.RECTANGLE);
		// The request carries a location but no size, and the command supplies the 100 by 60
		// default.
		run(diagram, create(RequestConstants.REQ_CREATE, root, 10, 10));
		assertSame(root, element.getShape());
		assertSame(root, box.getFigure().get(0));
		assertEquals(100, root.getDefaultSize().getWidth());
		assertEquals(60, root.getDefaultSize().getHeight());
		// the diagram takes one root shape only
		assertNull(diagram.getCommand(create(RequestConstants.REQ_CREATE, shape(ShapeKind.ELLIPSE), 300, 300)));

		GraphicalEditPart rootPart = part(root);
		Shape ellipse = shape(ShapeKind.ELLIPSE);
		// A point 20 to the right of and below the root's top left, so requests that use it fall
		// on the root.
		Point inside = at(rootPart, 20, 20);
		run(rootPart, create(RequestConstants.REQ_CREATE, ellipse, inside.x, inside.y));
		assertSame(root, ellipse.getConstraintToParent().getParent());
		assertEquals(ShapeState.SECONDARY, ellipse.getState());
		assertNotNull(layout.getLayoutElement(element, ellipse));

		// The end of a polygon drag goes to the shape under it, which is why the root must take
		// the request itself.
		PolygonRequest polygon = new PolygonRequest(DesignerHelper.REQ_POLYGON_END);
		assertSame(rootPart, rootPart.getTargetEditPart(polygon));
		Shape triangle = shape(ShapeKind.POLYGON);
		polygon.setNewObject(triangle);
		// Absolute points of a triangle 30 wide and 20 high; the command keeps all three points.
		polygon.setPoints(new PointList(new int[] { inside.x, inside.y, inside.x + 30, inside.y, inside.x + 15,
				inside.y + 20 }));
		run(rootPart, polygon);
		assertEquals(3, triangle.getPoints().size());
		assertSame(root, triangle.getConstraintToParent().getParent());
		// the border layout puts it at the bottom
		int bottom = rootPart.getContentPane().getClientArea().bottom();
		// Allows two pixels of difference, for borders or rounding between the client area and the
		// figure.
		assertEquals(bottom, part(triangle).getFigure().getBounds().bottom(), 2);

		// an attribute type dropped from the tree becomes a text; one of another type does not
		CreateRequest drop = create(DesignerHelper.DROP_D_ACTION, Collections.singletonList(label), inside.x,
				inside.y);
		assertSame(rootPart, rootPart.getTargetEditPart(drop));
		run(rootPart, drop);
		Text text = label.getTextLayout().get(0);
		assertSame(root, text.getConstraintToParent().getParent());
		assertTrue(part(text) instanceof TextEditPart);
		CreateNodeSymbolTypeCommand other = new CreateNodeSymbolTypeCommand();
		other.setLayoutContainer(layout);
		other.execute();
		// A new node type already has an attribute type; it belongs to another type, so Box's root
		// refuses it.
		AttributeType foreign = other.getNode().getSymbolType().getAttributeType().get(0);
		assertNull(rootPart.getCommand(create(DesignerHelper.DROP_D_ACTION, Collections.singletonList(foreign),
				inside.x, inside.y)));

		// resize and move the root
		ChangeBoundsRequest resize = new ChangeBoundsRequest(RequestConstants.REQ_RESIZE);
		resize.setEditParts(rootPart);
		resize.setSizeDelta(new Dimension(20, 10));
		resize.setMoveDelta(new Point(5, 5));
		// Width 100 + 20 = 120, and the figure's x 10 + 5 = 15, as the next asserts check.
		run(rootPart, resize);
		assertEquals(120, root.getDefaultSize().getWidth());
		assertEquals(15, element.getFigureLocation().getX());

		// a child in an XY layout moves by its containment constraint
		((IPropertySource) rootPart.getAdapter(IPropertySource.class)).setPropertyValue(DesignerHelper.PROPERTY_LAYOUT,
				0);
		GraphicalEditPart ellipsePart = part(ellipse);
		assertTrue(rootPart.getEditPolicy(EditPolicy.LAYOUT_ROLE) instanceof ShapeXYLayoutEditPolicy);
		ChangeBoundsRequest move = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
		move.setEditParts(ellipsePart);
		move.setMoveDelta(new Point(7, 3));
		// Read before the move, so the check can compare the new value with this one plus the
		// delta of 7.
		int x = ellipse.getConstraintToParent().getReferencePoint().getX();
		run(ellipsePart, move);
		assertEquals(x + 7, ellipse.getConstraintToParent().getReferencePoint().getX());
		// Undoes only the move; the earlier commands stay on the stack for the deletes below.
		stack.undo();

		// an anchor while the anchor layer shows, placed relative to its shape in a border layout too
		((IPropertySource) rootPart.getAdapter(IPropertySource.class)).setPropertyValue(DesignerHelper.PROPERTY_LAYOUT,
				2);
		Anchor anchor = DesignerModelManager.getVLSpecLayoutFactory().createAnchor();
		anchor.setKind(AnchorKind.XY);
		Point corner = at(rootPart, 60, 30);
		CreateRequest anchorRequest = create(RequestConstants.REQ_CREATE, anchor, corner.x, corner.y);
		// The anchor is refused while the anchor layer is hidden, and the same request succeeds
		// once the diagram part shows it.
		assertNull(rootPart.getCommand(anchorRequest));
		((LayoutDiagramEditPart) diagram).setAnchorPaneVisible(true);
		run(rootPart, anchorRequest);
		assertSame(root, anchor.getDefinedAt());
		// The click is 60 into a root that is now 120 wide, so the relative x is 60 / 120 = 0.5.
		assertEquals(0.5, anchor.getRelativeX(), 0.05);
		assertTrue(part(anchor) instanceof AnchorEditPart);

		// delete the text, the ellipse, then the root; undo brings each back
		delete(part(text));
		assertTrue(label.getTextLayout().isEmpty());
		delete(part(ellipse));
		assertNull(ellipse.getConstraintToParent().getParent());
		delete(part(root));
		assertNull(element.getShape());
		assertTrue(box.getFigure().isEmpty());
		stack.undo();
		stack.undo();
		stack.undo();
		assertSame(root, element.getShape());
		assertSame(root, ellipse.getConstraintToParent().getParent());
		// part asserts that a part exists, so these calls check that undo also recreated the
		// parts.
		part(ellipse);
		part(text);
		// Undoes every command, the root's creation included, leaving the diagram with no
		// children.
		while (stack.canUndo())
			stack.undo();
		assertNull(element.getShape());
		assertTrue(box.getFigure().isEmpty());
		assertTrue(label.getTextLayout().isEmpty());
		assertTrue(diagram.getChildren().isEmpty());
		// the root's layout element stays in the container, so the redone root shows again
		assertSame(layout, element.getLayoutContainer());
		// Redo runs the first command again, the root's creation, and part(root) checks that it
		// shows again.
		stack.redo();
		assertSame(root, element.getShape());
		part(root);
	}

	@Test
	public void drawTheConnectionOfAnEdgeType() {
		// An edge type whose two ends are both Box, created directly and not on the stack.
		CreateEdgeSymbolTypeCommand edge = new CreateEdgeSymbolTypeCommand();
		edge.setLayoutContainer(layout);
		edge.setName("Arc");
		edge.setBeginNodeSymbolType(box);
		edge.setEndNodeSymbolType(box);
		edge.execute();
		SymbolType arc = edge.getNode().getSymbolType();
		ConnectionLayout element = (ConnectionLayout) layout.getLayoutElement(arc);
		GraphicalEditPart diagram = show(element);

		Connection connection = DesignerModelManager.getVLSpecLayoutFactory().createConnection();
		CreateConnectionRequest request = new CreateConnectionRequest();
		// The same request is first sent as a start and then as an end, as the connection tool
		// does; only the end's command is run.
		request.setType(RequestConstants.REQ_CONNECTION_START);
		request.setFactory(factory(connection));
		request.setLocation(new Point(10, 20));
		request.setTargetEditPart(diagram);
		assertNotNull(diagram.getCommand(request));
		request.setType(RequestConstants.REQ_CONNECTION_END);
		request.setLocation(new Point(200, 80));
		run(diagram, request);
		assertSame(connection, element.getConnection());
		assertSame(arc, connection.getSymbol());
		assertEquals(200, element.getTargetLocation().getX());
		GraphicalEditPart line = part(connection);
		assertEquals(new Point(200, 80), ((PolylineConnection) line.getFigure()).getEnd());

		// one connection only
		request = new CreateConnectionRequest();
		request.setType(RequestConstants.REQ_CONNECTION_START);
		request.setFactory(factory(DesignerModelManager.getVLSpecLayoutFactory().createConnection()));
		request.setLocation(new Point(50, 50));
		assertNull(diagram.getCommand(request));

		// an arrow at the end nearest the click
		run(line, create(RequestConstants.REQ_CREATE, 13, 195, 78));
		Shape arrow = (Shape) connection.getConstraintToChild().get(0).getChild();
		assertEquals(3, connection.getConstraintToChild().get(0).getAlign());
		assertEquals(ShapeKind.POLYGON, arrow.getKind());
		assertTrue(part(arrow) instanceof DecorationEditPart);

		// Moves the start to (40, 120); the model's source location and the figure's start point
		// must both follow.
		ReconnectRequest reconnect = new ReconnectRequest(RequestConstants.REQ_RECONNECT_SOURCE);
		reconnect.setConnectionEditPart((org.eclipse.gef.ConnectionEditPart) line);
		reconnect.setTargetEditPart(diagram);
		reconnect.setLocation(new Point(40, 120));
		run(diagram, reconnect);
		assertEquals(120, element.getSourceLocation().getY());
		assertEquals(new Point(40, 120), ((PolylineConnection) part(connection).getFigure()).getStart());

		delete(part(arrow));
		assertTrue(connection.getConstraintToChild().isEmpty());
		stack.undo();
		assertSame(arrow, connection.getConstraintToChild().get(0).getChild());
		// Undoes the reconnect, the arrow and the connection's creation, so the element has no
		// connection and the diagram no source connections.
		while (stack.canUndo())
			stack.undo();
		assertNull(element.getConnection());
		assertTrue(diagram.getSourceConnections().isEmpty());
	}

	@Test
	public void propertySourcesSetTheFigureAndItsUndo() {
		ShapeFigureLayout element = (ShapeFigureLayout) layout.getLayoutElement(box);
		GraphicalEditPart diagram = show(element);
		// ROUNDED_RETANGLE is the constant's own spelling.
		Shape root = shape(ShapeKind.ROUNDED_RETANGLE);
		run(diagram, create(RequestConstants.REQ_CREATE, root, 10, 10));
		GraphicalEditPart rootPart = part(root);
		run(rootPart, create(DesignerHelper.DROP_D_ACTION, Collections.singletonList(label), 20, 20));
		Text text = label.getTextLayout().get(0);

		// as the property sheet's command does: set, then undo by setting the old value again
		IPropertySource source = (IPropertySource) rootPart.getAdapter(IPropertySource.class);
		// Saved to stand for the old value that the property sheet's undo would set again.
		Object old = source.getPropertyValue(DesignerHelper.PROPERTY_FILL_COLOR);
		source.setPropertyValue(DesignerHelper.PROPERTY_FILL_COLOR, new RGB(255, 0, 0));
		assertEquals(255, root.getFillColor().getRed());
		assertEquals(0, root.getFillColor().getGreen());
		assertEquals(new RGB(255, 0, 0), rootPart.getFigure().getBackgroundColor().getRGB());
		source.setPropertyValue(DesignerHelper.PROPERTY_FILL_COLOR, old);
		// Setting the saved value restores the white fill the root started with.
		assertEquals(new RGB(255, 255, 255), rootPart.getFigure().getBackgroundColor().getRGB());

		// The size is parsed from a "width, height" string; the location (10, 10) stays where the
		// root was created.
		source.setPropertyValue(DesignerHelper.PROPERTY_DEFAULT_SIZE, "140, 90");
		assertEquals(new Rectangle(10, 10, 140, 90), part(root).getFigure().getBounds());
		// The index given to the sheet and the style stored differ: index 2 is stored as 3 on both
		// the model and the figure.
		source.setPropertyValue(DesignerHelper.PROPERTY_BORDERSTYLE, 2);
		assertEquals(3, root.getBorderStyle());
		assertEquals(3, ((org.eclipse.draw2d.Shape) rootPart.getFigure()).getLineStyle());

		// the layout goes through LayoutProvider.relayout: XY places the text at a point
		source.setPropertyValue(DesignerHelper.PROPERTY_LAYOUT, 0);
		assertTrue(rootPart.getEditPolicy(EditPolicy.LAYOUT_ROLE) instanceof ShapeXYLayoutEditPolicy);
		assertTrue(rootPart.getContentPane().getLayoutManager().getConstraint(part(text).getFigure()) instanceof Rectangle);
		source.setPropertyValue(DesignerHelper.PROPERTY_LAYOUT, 2);
		assertTrue(rootPart.getEditPolicy(EditPolicy.LAYOUT_ROLE) instanceof ShapeOrderedLayoutEditPolicy);
		// After the switch back to the ordered layout, the text's constraint holds align 8.
		assertEquals(8, text.getConstraintToParent().getAlign());

		IPropertySource textSource = (IPropertySource) part(text).getAdapter(IPropertySource.class);
		textSource.setPropertyValue(DesignerHelper.PROPERTY_COLOR, new RGB(0, 0, 255));
		assertEquals(new RGB(0, 0, 255), part(text).getFigure().getForegroundColor().getRGB());
		// The width is given as a string, and any width set gives the text figure a border.
		textSource.setPropertyValue(DesignerHelper.PROPERTY_WIDTH, "2");
		assertNotNull(part(text).getFigure().getBorder());

		Connection connection = DesignerModelManager.getVLSpecLayoutFactory().createConnection();
		connection.setStrokeColor(DesignerModelManager.getVLSpecLayoutFactory().createColor());
		// The connection belongs to no layout element, so the property source and the provider are
		// built on it directly.
		IPropertySource connectionSource = new FigurePropertySource(connection);
		connectionSource.setPropertyValue(DesignerHelper.PROPERTY_ROUTER, 1);
		assertEquals(1, connectionSource.getPropertyValue(DesignerHelper.PROPERTY_ROUTER));
		assertTrue(new ConnectionProvider(connection).getFigure().getConnectionRouter() instanceof ManhattanConnectionRouter);

		Anchor anchor = DesignerModelManager.getVLSpecLayoutFactory().createAnchor();
		IPropertySource anchorSource = new AnchorPropertySource(anchor);
		// Parsed from the string, and read back as the same string.
		anchorSource.setPropertyValue(DesignerHelper.PROPERTY_REL_X, "0.25");
		assertEquals(0.25, anchor.getRelativeX(), 0);
		assertEquals("0.25", anchorSource.getPropertyValue(DesignerHelper.PROPERTY_REL_X));
	}

	@Test
	public void anUnknownSecondaryIdGivesNoElement() {
		ShapeFigureLayout element = (ShapeFigureLayout) layout.getLayoutElement(box);
		// Resolves a URI fragment in the container's resource; a fragment that leads to the
		// element gives the element back.
		assertSame(element, VLLayoutView.findLayoutElement(layout, layout.eResource().getURIFragment(element)));
		// An unknown id, an index past the list's end, and a fragment that points to a symbol type
		// rather than a layout element all give null.
		assertNull(VLLayoutView.findLayoutElement(layout, "default"));
		assertNull(VLLayoutView.findLayoutElement(layout, "/1/@layoutElements.99"));
		assertNull(VLLayoutView.findLayoutElement(layout, layout.eResource().getURIFragment(box)));
	}
}
