package designer.command.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import designer.model.DesignerModelManager;
import designer.parts.graph.GraphEditingTest;

import java.util.ArrayList;
import java.util.List;

import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.LayoutContainer;
import model.NodeSymbolComponents;

import org.eclipse.core.runtime.Path;
import org.eclipse.draw2d.geometry.Rectangle;
import org.junit.Test;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.ShapeKind;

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
		SymbolType a = GraphEditingTest.nodeType(layout, "A", ShapeKind.RECTANGLE, 40, 30);
		SymbolType e = GraphEditingTest.edgeType(layout, "E", a);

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
