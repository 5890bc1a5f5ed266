/*
 * Adds a node symbol to the graph behind a GraphLayout and builds its layout components. Creation
 * of the symbol itself is delegated to the vlspec CreateNodeSymbolCommand. Attribute expressions
 * are then filled according to the graph kind, the location comes from the rectangle, and the size
 * from the default size of the type's first figure. setGraphLayout must be called before execute
 * because it also passes the graph to the inner command, and the rectangle must be set as well.
 */
package designer.command.designer;

import designer.model.DesignerModelManager;

import model.GraphLayout;
import model.ModelFactory;
import model.NodeSymbolComponents;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Dimension;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Point;
import vlspec.layout.Shape;
import vlspec.rules.Attribute;
import vlspec.rules.Graph;
import vlspec.rules.RHS;
import vlspec.rules.StartGraph;
import vlspec.rules.Symbol;

public class CreateNodeSymbolCommand extends Command {

	private Symbol symbol;
	private GraphLayout graphLayout;
	private NodeSymbolComponents nodeSymbolComponents;
	private Rectangle rectangle;
	private ModelFactory layoutFactory = DesignerModelManager.getDesignerLayoutFactory();
	private LayoutFactory vlLayoutFactory = DesignerModelManager.getVLSpecLayoutFactory();
	private designer.command.vlspec.CreateNodeSymbolCommand createNodeSymbol = new designer.command.vlspec.CreateNodeSymbolCommand();

	public CreateNodeSymbolCommand() {
		super("create symbol");
	}

	@Override
	public boolean canExecute() {
		return createNodeSymbol.canExecute();
	}

	@Override
	public void execute() {
		Graph graph = graphLayout.getGraph();
		createNodeSymbol.execute();
		symbol = createNodeSymbol.getSymbol();
		// The first figure of the type is cast to Shape; a type without figures or with a
		// non-Shape first figure fails here.
		Shape shape = (Shape) symbol.getSymbolType().getFigure().get(0);
		Dimension size = shape.getDefaultSize();

		// Trace: a StartGraph sets x, y, width and height; an RHS sets all four when the symbol
		// has a container and only width and height otherwise; any other graph, such as an LHS,
		// sets none.
		boolean setXY = (graph instanceof StartGraph || (graph instanceof RHS && symbol.getContainer() != null));
		boolean setWH = (graph instanceof StartGraph || (graph instanceof RHS));
		if (setWH) {
			for (Attribute attribute : symbol.getAttribute()) {
				if (setXY && attribute.getName().equals("x"))
					attribute.setExpression(new Integer(rectangle.x).toString());
				if (setXY && attribute.getName().equals("y"))
					attribute.setExpression(new Integer(rectangle.y).toString());
				// Width and height come from the shape's default size, never from the rectangle.
				if (attribute.getName().equals("width"))
					attribute.setExpression(new Integer(size.getWidth()).toString());
				if (attribute.getName().equals("height"))
					attribute.setExpression(new Integer(size.getHeight()).toString());
			}
		}

		// The layout location mirrors the rectangle's x and y, and the layout size mirrors the
		// default size used above.
		Point figureLoc = vlLayoutFactory.createPoint();
		figureLoc.setX(rectangle.x);
		figureLoc.setY(rectangle.y);
		Dimension figureSize = vlLayoutFactory.createDimension();
		figureSize.setHeight(size.getHeight());
		figureSize.setWidth(size.getWidth());
		nodeSymbolComponents = layoutFactory.createNodeSymbolComponents();
		nodeSymbolComponents.setLocation(figureLoc);
		nodeSymbolComponents.setSize(figureSize);
		nodeSymbolComponents.setSymbol(symbol);
		// Linking the components to the graph layout is the step that undo reverses by setting it
		// to null.
		nodeSymbolComponents.setGraphLayout(graphLayout);
	}

	@Override
	public void redo() {
		// The inner symbol is restored before its components are reattached; undo runs these two
		// steps in the opposite order.
		createNodeSymbol.redo();
		nodeSymbolComponents.setGraphLayout(graphLayout);
	}

	@Override
	public void undo() {
		nodeSymbolComponents.setGraphLayout(null);
		createNodeSymbol.undo();
	}

	public GraphLayout getGraphLayout() {
		return graphLayout;
	}

	public void setGraphLayout(GraphLayout graphLayout) {
		this.graphLayout = graphLayout;
		// graphLayout must not be null, because its graph is read at once and handed to the inner
		// command.
		createNodeSymbol.setGraph(graphLayout.getGraph());
	}

	public Rectangle getRectangle() {
		return rectangle;
	}

	public void setRectangle(Rectangle rectangle) {
		this.rectangle = rectangle;
	}

	public SymbolType getSymbolType() {
		return createNodeSymbol.getSymbolType();
	}

	public void setSymbolType(SymbolType symbolType) {
		createNodeSymbol.setSymbolType(symbolType);
	}

	public NodeSymbolComponents getNodeSymbolComponents() {
		return nodeSymbolComponents;
	}

	public void setNodeSymbolComponents(NodeSymbolComponents nodeSymbolComponents) {
		this.nodeSymbolComponents = nodeSymbolComponents;
	}

	public Symbol getSymbol() {
		return symbol;
	}

	/**
	 * The container goes to the inner command; on an RHS, x and y are written only if the created
	 * symbol then reports a container.
	 */
	public void setContainer(Symbol symbol) {
		createNodeSymbol.setContainerSymbol(symbol);
	}
}
