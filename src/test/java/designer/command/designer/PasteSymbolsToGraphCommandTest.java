package designer.command.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import designer.model.DesignerModelManager;

import java.util.ArrayList;
import java.util.List;

import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.LayoutContainer;
import model.NodeSymbolComponents;
import model.ShapeFigureLayout;

import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.geometry.Rectangle;
import org.junit.Test;

import vlspec.abstractsyntax.SymbolType;

/**
 * Pasting copied node and edge symbols into a graph.
 */
public class PasteSymbolsToGraphCommandTest {

	private LayoutContainer layout;
	private GraphLayout graphLayout;

	private NodeSymbolComponents node(SymbolType type, int x) {
		CreateNodeSymbolCommand command = new CreateNodeSymbolCommand();
		command.setGraphLayout(graphLayout);
		command.setSymbolType(type);
		command.setRectangle(new Rectangle(x, 10, -1, -1));
		command.execute();
		return command.getNodeSymbolComponents();
	}

	@Test
	public void pastedEdgeJoinsThePastedNodes() {
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		layout = manager.getLayoutModel();
		graphLayout = layout.getGraphLayout(layout.getVlspec().getStartGraph());
		CreateNodeSymbolTypeCommand createType = new CreateNodeSymbolTypeCommand();
		createType.setLayoutContainer(layout);
		createType.setName("A");
		createType.execute();
		SymbolType a = createType.getNode().getSymbolType();
		CreateShapeFigureCommand createShape = new CreateShapeFigureCommand();
		createShape.setSymbolType(a);
		createShape.setShape(DesignerModelManager.getVLSpecLayoutFactory().createShape());
		createShape.setShapeFigureLayout((ShapeFigureLayout) layout.getLayoutElement(a));
		createShape.setRectangle(new Rectangle(0, 0, 40, 30));
		createShape.execute();
		CreateEdgeSymbolTypeCommand createEdgeType = new CreateEdgeSymbolTypeCommand();
		createEdgeType.setLayoutContainer(layout);
		createEdgeType.setName("E");
		createEdgeType.setBeginLinkName("from");
		createEdgeType.setEndLinkName("to");
		createEdgeType.setBeginNodeSymbolType(a);
		createEdgeType.setEndNodeSymbolType(a);
		createEdgeType.execute();
		SymbolType e = createEdgeType.getNode().getSymbolType();

		NodeSymbolComponents n1 = node(a, 10);
		NodeSymbolComponents n2 = node(a, 100);
		CreateEdgeSymbolCommand createEdge = new CreateEdgeSymbolCommand();
		createEdge.setGraphLayout(graphLayout);
		createEdge.setSymbolType(e);
		createEdge.setBeginNodeSymbolComponents(n1);
		createEdge.setEndNodeSymbolComponents(n2);
		createEdge.execute();

		List<Object> selection = new ArrayList<Object>();
		selection.add(n1);
		selection.add(n2);
		selection.add(createEdge.getEdgeSymbolComponents());
		PasteSymbolsToGraphCommand paste = new PasteSymbolsToGraphCommand();
		paste.setLayoutContainer(layout);
		paste.setGraph(layout.getVlspec().getStartGraph());
		paste.setSelection(selection);
		paste.execute();

		assertEquals(4, graphLayout.getNodeSymbolComponents().size());
		EdgeSymbolComponents pasted = graphLayout.getEdgeSymbolComponents().get(1);
		assertSame(graphLayout.getNodeSymbolComponents().get(2), pasted.getSource());
		assertSame(graphLayout.getNodeSymbolComponents().get(3), pasted.getTarget());
		assertSame(pasted.getSource().getSymbol(), pasted.getSymbol().getEndLink().get(0).getBegin());
	}
}
