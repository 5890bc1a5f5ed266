/*
 * Creates an edge symbol in a rule graph together with its diagram layout, as one undoable GEF
 * command. The vlspec command of the same name makes the semantic symbol from the graph, the
 * optional source and target symbols and the symbol type. This command then wraps the resulting
 * symbol in an EdgeSymbolComponents that holds the start and end points and is linked to the node
 * layouts and the graph layout. Callers set graphLayout and symbolType, and optionally the end
 * nodes and points, before execute. Undo and redo replay the delegate and detach or reattach the
 * layout object.
 */
package designer.command.designer;

import designer.model.DesignerModelManager;

import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.ModelFactory;
import model.NodeSymbolComponents;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.LayoutFactory;
import vlspec.rules.Symbol;

public class CreateEdgeSymbolCommand extends Command {

	private Symbol symbol;
	private SymbolType symbolType;
	
	private GraphLayout graphLayout;
	
	private NodeSymbolComponents beginNodeSymbolComponents;
	private NodeSymbolComponents endNodeSymbolComponents;
	
	private EdgeSymbolComponents edgeSymbolComponents;	
	
	private Point startLocation;
	private Point endLocation;
	
	private ModelFactory layoutFactory = DesignerModelManager.getDesignerLayoutFactory();
	private LayoutFactory vlSpecLayoutFactory = DesignerModelManager.getVLSpecLayoutFactory();
	
	/**
	 * Delegate that owns the semantic side of the edge; execute, undo and redo all forward to it,
	 * so model and layout change together.
	 */
	private designer.command.vlspec.CreateEdgeSymbolCommand createEdgeSymbol = new designer.command.vlspec.CreateEdgeSymbolCommand();
	
	private static final String connection_Label = "create Connection";
	
	public CreateEdgeSymbolCommand() {
		super(connection_Label);
	}
	
	public boolean canExecute(){
		return true;
	}

	public void execute() {
		
		// graphLayout must be set before execute, since its graph is read here without a check.
		createEdgeSymbol.setGraph(graphLayout.getGraph());
		// Either end may be null, for example for a dangling edge; the delegate then gets no
		// source or target symbol.
		if (beginNodeSymbolComponents != null) {
			createEdgeSymbol.setSourceSymbol(beginNodeSymbolComponents.getSymbol());			
		}
		if (endNodeSymbolComponents != null) {
			createEdgeSymbol.setTargetSymbol(endNodeSymbolComponents.getSymbol());
		}
		createEdgeSymbol.setSymbolType(symbolType);
		createEdgeSymbol.execute();
		symbol = createEdgeSymbol.getSymbol();
		
		// A fresh layout object is built on each execute; redo reuses the one from the first run
		// instead of building another.
		edgeSymbolComponents =  layoutFactory.createEdgeSymbolComponents();
		
		// Without a start point the edge starts at (20, 20), and without an end point it ends at
		// (200, 200), so a command given neither location gives an edge from (20, 20) to (200,
		// 200).
		vlspec.layout.Point sourceLocation = vlSpecLayoutFactory.createPoint();
		if(startLocation!=null){
			sourceLocation.setX(startLocation.x);
			sourceLocation.setY(startLocation.y);
		}else{
			sourceLocation.setX(20);
			sourceLocation.setY(20);
		}
		vlspec.layout.Point targetLocation = vlSpecLayoutFactory.createPoint();
		if(endLocation!=null){
			targetLocation.setX(endLocation.x);
			targetLocation.setY(endLocation.y);
		}else{
			targetLocation.setX(200);
			targetLocation.setY(200);
		}
		
		edgeSymbolComponents.setSourceLoc(sourceLocation);
		edgeSymbolComponents.setTargetLoc(targetLocation);
		edgeSymbolComponents.setSymbol(symbol);
		if (beginNodeSymbolComponents != null) {
			edgeSymbolComponents.setSource(beginNodeSymbolComponents);
		}
		if (endNodeSymbolComponents != null) {
			edgeSymbolComponents.setTarget(endNodeSymbolComponents);
		}
		edgeSymbolComponents.setGraphLayout(graphLayout);
	
	}	
	
	@Override
	public void redo() {
		createEdgeSymbol.redo();
		// Source and target are reassigned even when null, which matches the state execute left
		// them in.
		edgeSymbolComponents.setSource(beginNodeSymbolComponents);
		edgeSymbolComponents.setTarget(endNodeSymbolComponents);
		edgeSymbolComponents.setGraphLayout(graphLayout);
	}
	
	@Override
	public void undo() {
		// The layout object is detached from its nodes and graph before the delegate undoes the
		// semantic symbol, the reverse of the order in execute.
		edgeSymbolComponents.setSource(null);
		edgeSymbolComponents.setTarget(null);
		edgeSymbolComponents.setGraphLayout(null);
		createEdgeSymbol.undo();
	}

	public NodeSymbolComponents getBeginNodeSymbolComponents() {
		return beginNodeSymbolComponents;
	}

	public void setBeginNodeSymbolComponents(
			NodeSymbolComponents beginNodeSymbolComponents) {
		this.beginNodeSymbolComponents = beginNodeSymbolComponents;
	}

	public NodeSymbolComponents getEndNodeSymbolComponents() {
		return endNodeSymbolComponents;
	}

	public void setEndNodeSymbolComponents(
			NodeSymbolComponents endNodeSymbolComponents) {
		this.endNodeSymbolComponents = endNodeSymbolComponents;
	}

	public SymbolType getSymbolType() {
		return symbolType;
	}

	public void setSymbolType(SymbolType symbolType) {
		this.symbolType = symbolType;
	}	

	public Point getEndLocation() {
		return endLocation;
	}

	public void setEndLocation(Point endLocation) {
		this.endLocation = endLocation;
	}

	public Point getStartLocation() {
		return startLocation;
	}

	public void setStartLocation(Point startLocation) {
		this.startLocation = startLocation;
	}	
	
	public GraphLayout getGraphLayout() {
		return graphLayout;
	}

	public void setGraphLayout(GraphLayout graphLayout) {
		this.graphLayout = graphLayout;
	}
	
	public EdgeSymbolComponents getEdgeSymbolComponents() {
		return edgeSymbolComponents;
	}

	public void setEdgeSymbolComponents(EdgeSymbolComponents edgeSymbolComponents) {
		this.edgeSymbolComponents = edgeSymbolComponents;
	}
	
	/**
	 * Holds null until execute has run.
	 */
	public Symbol getSymbol() {
		return symbol;
	}
}
