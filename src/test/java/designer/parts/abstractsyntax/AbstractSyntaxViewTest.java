package designer.parts.abstractsyntax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import designer.command.designer.CreateNodeSymbolTypeCommand;
import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;
import designer.parts.layout.LayoutViewTest;
import designer.viewers.DScrollingGraphicalViewer;

import model.LayoutContainer;
import model.abstractsyntaxlayout.AbstractsyntaxlayoutFactory;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.EdgeKind;
import model.abstractsyntaxlayout.Node;
import model.abstractsyntaxlayout.NodeKind;

import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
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
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;

/**
 * The gestures of the abstract-syntax view through its parts as the view joins them: a request to
 * the part under the mouse, the command it returns run on a command stack and undone.
 */
public class AbstractSyntaxViewTest {

	private Shell shell;
	private LayoutContainer layout;
	private Alphabet alphabet;
	private Container container;
	private DScrollingGraphicalViewer viewer;
	private final EditDomain domain = new EditDomain();
	private final CommandStack stack = domain.getCommandStack();
	private AbstractsyntaxlayoutFactory factory;

	@Before
	public void setUp() {
		shell = new Shell(Display.getDefault());
		shell.setSize(800, 600);
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		layout = manager.getLayoutModel();
		factory = DesignerModelManager.getAbstractsyntaxlayoutFactory();
		alphabet = layout.getVlspec().getAlphabet();
		container = layout.getAbstractSyntaxContainer();
		viewer = new DScrollingGraphicalViewer();
		viewer.createControl(shell);
		viewer.getControl().setSize(800, 600);
		viewer.setRootEditPart(new FreeformGraphicalRootEditPart());
		viewer.setEditDomain(domain);
		viewer.setEditPartFactory(new AbstractSyntaxEditPartFactory(layout));
		viewer.setContents(container);
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	private GraphicalEditPart part(Object model) {
		GraphicalEditPart part = (GraphicalEditPart) viewer.getEditPartRegistry().get(model);
		assertNotNull("no part for " + model, part);
		return part;
	}

	private GraphicalEditPart part(SymbolType type) {
		return part(container.getNode(type));
	}

	/** The part a tool's request goes to, as the tools ask for it, with its feedback. */
	private Command command(EditPart part, Request request) {
		EditPart target = part.getTargetEditPart(request);
		if (target == null)
			return null;
		target.showTargetFeedback(request);
		target.eraseTargetFeedback(request);
		return target.getCommand(request);
	}

	/** A click of a creation tool on the part at the point. */
	private Command create(EditPart part, Object object, int x, int y) {
		CreateRequest request = new CreateRequest();
		request.setFactory(LayoutViewTest.factory(object));
		request.setLocation(new Point(x, y));
		return command(part, request);
	}

	private SymbolType nodeType(int x, int y) {
		Command command = create(part(container), factory.createNode(), x, y);
		stack.execute(command);
		viewer.flush();
		return ((CreateNodeSymbolTypeCommand) command).getNode().getSymbolType();
	}

	/** A connection tool dragged from one part to another; null when either end refuses. */
	private Command connect(EditPart source, EditPart target, Object object) {
		CreateConnectionRequest request = new CreateConnectionRequest();
		request.setFactory(LayoutViewTest.factory(object));
		request.setType(RequestConstants.REQ_CONNECTION_START);
		request.setLocation(new Point(1, 1));
		request.setTargetEditPart(source);
		if (command(source, request) == null)
			return null;
		request.setSourceEditPart(source);
		request.setType(RequestConstants.REQ_CONNECTION_END);
		request.setTargetEditPart(target);
		return command(target, request);
	}

	private Edge edge(EdgeKind kind) {
		Edge edge = factory.createEdge();
		edge.setKind(kind);
		return edge;
	}

	private Command delete(EditPart part) {
		assertTrue(part.understandsRequest(new Request("candelete")));
		GroupRequest request = new GroupRequest(RequestConstants.REQ_DELETE);
		request.setEditParts(part);
		return part.getCommand(request);
	}

	private Command move(EditPart part, int dx, int dy) {
		ChangeBoundsRequest request = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
		request.setEditParts(part);
		request.setMoveDelta(new Point(dx, dy));
		return part.getCommand(request);
	}

	private void undoAll() {
		while (stack.canUndo())
			stack.undo();
		assertTrue(alphabet.getSymbolType().isEmpty());
		assertTrue(container.getNodes().isEmpty());
		assertTrue(part(container).getChildren().isEmpty());
	}

	@Test
	public void nodeTypesAndAttributeTypes() {
		SymbolType place = nodeType(40, 30);
		Node node = container.getNode(place);
		assertEquals(40, node.getLocation().getX());
		assertEquals(30, node.getLocation().getY());
		GraphicalEditPart box = part(place);
		// the box shows the name and the x, y, width and height attributes
		assertEquals(place.getName(), ((Label) box.getFigure().getChildren().get(0)).getText());
		assertEquals(4, box.getChildren().size());

		stack.execute(move(box, 20, 10));
		assertEquals(60, node.getLocation().getX());
		assertEquals(40, node.getLocation().getY());
		stack.undo();
		assertEquals(40, node.getLocation().getX());

		// an attribute type is added to the box it is dropped on, not to the diagram
		assertNull(create(part(container), factory.createAttribute(), 300, 300));
		assertNull(create(box, factory.createNode(), 50, 40));
		stack.execute(create(box, factory.createAttribute(), 50, 40));
		AttributeType added = place.getAttributeType().get(4);
		assertEquals("java.lang.String", added.getType());
		EditPart attribute = part(node.getAttribute(added));
		assertEquals(added.getName() + ":java.lang.String", ((Label) ((GraphicalEditPart) attribute).getFigure()).getText());

		// the fixed attributes stay
		for (int i = 0; i < 4; i++)
			assertNull(delete((EditPart) box.getChildren().get(i)));
		stack.execute(delete(attribute));
		assertFalse(place.getAttributeType().contains(added));
		assertNull(viewer.getEditPartRegistry().get(node.getAttribute(added)));
		stack.undo();
		part(node.getAttribute(added));

		// changes made elsewhere (the tree) show: a rename, a type made by the tree's command
		place.setName("Town");
		assertEquals("Town", ((Label) box.getFigure().getChildren().get(0)).getText());
		CreateNodeSymbolTypeCommand fromTree = new CreateNodeSymbolTypeCommand();
		fromTree.setLayoutContainer(layout);
		stack.execute(fromTree);
		SymbolType other = fromTree.getNode().getSymbolType();
		part(other);

		stack.execute(delete(box));
		assertFalse(alphabet.getSymbolType().contains(place));
		assertNull(viewer.getEditPartRegistry().get(node));
		stack.undo();
		assertSame(box.getModel(), part(place).getModel());
		undoAll();
	}

	@Test
	public void edgeTypesGeneralisationsAndContainments() {
		SymbolType a = nodeType(10, 10);
		SymbolType b = nodeType(200, 10);
		SymbolType c = nodeType(10, 200);

		// an edge symbol type from a to b: its box, two link edges with their labels
		Node edgeNode = factory.createNode();
		edgeNode.setKind(NodeKind.EDGE_SYMBOL_TYPE);
		assertNull(connect(part(a), part(a), edgeNode));
		stack.execute(connect(part(a), part(b), edgeNode));
		viewer.flush();
		SymbolType arc = edgeNode.getSymbolType();
		assertEquals(SymbolRole.EDGE, arc.getRole());
		assertSame(a, arc.getEndLinkType().get(0).getBegin());
		assertSame(b, arc.getBeginLinkType().get(0).getEnd());
		GraphicalEditPart arcBox = part(arc);
		assertEquals(1, arcBox.getTargetConnections().size());
		assertEquals(1, arcBox.getSourceConnections().size());
		ConnectionEditPart link = (ConnectionEditPart) arcBox.getSourceConnections().get(0);
		assertSame(part(b), link.getTarget());
		// edge types are no ends
		assertNull(connect(part(a), arcBox, edge(EdgeKind.GEN)));
		assertNull(connect(arcBox, part(a), edge(EdgeKind.GEN)));

		// a link label moves on its edge
		Edge linkEdge = (Edge) link.getModel();
		EditPart label = (EditPart) link.getChildren().get(0);
		assertSame(linkEdge.getLink(), label.getModel());
		stack.execute(move(label, 5, 7));
		assertEquals(8, linkEdge.getLink().getLocation().getX());
		assertEquals(10, linkEdge.getLink().getLocation().getY());
		stack.undo();
		assertEquals(3, linkEdge.getLink().getLocation().getX());

		// deleting a link edge takes it off the diagram only
		stack.execute(delete(link));
		assertNull(linkEdge.getContainer());
		assertTrue(arcBox.getSourceConnections().isEmpty());
		assertTrue(alphabet.getSymbolType().contains(arc));
		stack.undo();
		assertEquals(1, arcBox.getSourceConnections().size());

		// a generalisation from a to b: a inherits the geometry attribute types of b
		Edge gen = edge(EdgeKind.GEN);
		stack.execute(connect(part(a), part(b), gen));
		assertSame(b, a.getSuper());
		assertNull(DesignerHelper.getAttributeTypeByName(a, DesignerHelper.X));
		assertTrue(container.getNode(a).getAttributes().isEmpty());
		ConnectionEditPart genPart = (ConnectionEditPart) part(gen);
		assertSame(part(a), genPart.getSource());
		assertSame(part(b), genPart.getTarget());
		// refused: a second super type, a cycle, an edge from a box to itself
		assertNull(connect(part(a), part(c), edge(EdgeKind.GEN)));
		assertNull(connect(part(b), part(a), edge(EdgeKind.GEN)));
		assertNull(connect(part(c), part(c), edge(EdgeKind.GEN)));

		// re-attaching its end to c makes c the super type; back to a itself would be a cycle
		ReconnectRequest reconnect = new ReconnectRequest(RequestConstants.REQ_RECONNECT_TARGET);
		reconnect.setConnectionEditPart(genPart);
		reconnect.setLocation(new Point(1, 1));
		reconnect.setTargetEditPart(part(c));
		stack.execute(command(part(c), reconnect));
		assertSame(c, a.getSuper());
		assertFalse(b.getSub().contains(a));
		// the edge was taken off and put back: a new part
		genPart = (ConnectionEditPart) part(gen);
		assertSame(part(c), genPart.getTarget());
		reconnect.setConnectionEditPart(genPart);
		reconnect.setTargetEditPart(part(a));
		assertNull(command(part(a), reconnect));
		// c cannot become a sub type of its own sub type a at the other end
		reconnect.setType(RequestConstants.REQ_RECONNECT_SOURCE);
		reconnect.setTargetEditPart(part(b));
		stack.execute(command(part(b), reconnect));
		assertSame(c, b.getSuper());
		assertNull(a.getSuper());
		stack.undo();
		genPart = (ConnectionEditPart) part(gen);
		reconnect.setConnectionEditPart(genPart);
		reconnect.setTargetEditPart(part(c));
		assertNull(command(part(c), reconnect));
		reconnect.setConnectionEditPart(link);
		assertNull(command(part(c), reconnect));

		stack.execute(delete(genPart));
		assertNull(a.getSuper());
		assertNotNull(DesignerHelper.getAttributeTypeByName(a, DesignerHelper.X));
		assertEquals(4, part(a).getChildren().size());
		assertNull(viewer.getEditPartRegistry().get(gen));
		stack.undo();
		assertSame(c, a.getSuper());
		part(gen);

		// a containment from b to c needs b to be a container
		Edge contain = edge(EdgeKind.CONTAIN);
		assertFalse(connect(part(b), part(c), contain).canExecute());
		b.setContainerNode(true);
		stack.execute(connect(part(b), part(c), contain));
		assertTrue(b.getContentTypes().contains(c));
		assertSame(part(c), ((ConnectionEditPart) part(contain)).getTarget());
		stack.execute(delete(part(contain)));
		assertFalse(b.getContentTypes().contains(c));
		stack.undo();
		assertTrue(b.getContentTypes().contains(c));

		// deleting the edge type's box deletes the type with its link types
		stack.execute(delete(arcBox));
		assertFalse(alphabet.getSymbolType().contains(arc));
		assertTrue(alphabet.getLinkTypes().isEmpty());
		assertSame(part(a), ((ConnectionEditPart) part(gen)).getSource());
		stack.undo();
		assertEquals(2, alphabet.getLinkTypes().size());
		// a type deleted with its edges comes back with them
		stack.execute(delete(part(a)));
		assertNull(viewer.getEditPartRegistry().get(gen));
		stack.undo();
		assertSame(part(a), ((ConnectionEditPart) part(gen)).getSource());
		assertSame(part(c), ((ConnectionEditPart) part(gen)).getTarget());
		assertSame(part(a), ((ConnectionEditPart) part(edgeNode).getTargetConnections().get(0)).getSource());
		b.setContainerNode(false);
		undoAll();
	}
}
