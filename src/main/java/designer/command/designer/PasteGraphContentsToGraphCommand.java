/*
 * Copies the node and edge symbols of one graph's layout into another graph's layout, skipping any
 * symbol that already has a mapping into the target graph. Node symbols are copied first and
 * recorded in source2targetMap, so the edge pass can attach each copied edge to the copied or
 * already mapped nodes. When a rule is set, each copied symbol also gets a symbol mapping from the
 * source symbol to its copy. Every sub-command is kept in creation order: redo replays nodes,
 * edges, then mappings, and undo runs the same groups in reverse.
 */
package designer.command.designer;

import designer.command.vlspec.CreateSymbolMappingCommand;

import java.util.HashMap;
import java.util.Vector;

import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.LayoutContainer;
import model.NodeSymbolComponents;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

import vlspec.rules.Graph;
import vlspec.rules.Rule;
import vlspec.rules.Symbol;
import vlspec.rules.SymbolMapping;

public class PasteGraphContentsToGraphCommand extends Command {
				
	private Rule rule;
	
	private Graph source;
	
	private Graph target;
	
	private LayoutContainer layoutContainer;
	
	private GraphLayout sourceLayout;
	
	private GraphLayout targetLayout;
	
	private Vector<CreateNodeSymbolCommand> createNodeSymbols = new Vector<CreateNodeSymbolCommand>();
	
	private Vector<CreateEdgeSymbolCommand> createEdgeSymbols = new Vector<CreateEdgeSymbolCommand>();
	
	private Vector<CreateSymbolMappingCommand> createSymbolMappings = new Vector<CreateSymbolMappingCommand>();
	
	/**
	 * Maps each source node to the node its edges should attach to in the target: its new copy, or
	 * its existing image, which can be null when the image is not in the target layout.
	 */
	private HashMap<NodeSymbolComponents, NodeSymbolComponents> source2targetMap = new HashMap<NodeSymbolComponents, NodeSymbolComponents>();
	
	public PasteGraphContentsToGraphCommand(String label) {
		super(label);		
	}

	public boolean canExecute() {
		return true;
	}
		
	public void execute() {
		// Set source and target GraphLayouts.
		sourceLayout = layoutContainer.getGraphLayout(source);
		targetLayout = layoutContainer.getGraphLayout(target);
		
		// Copy all node symbols not yet mapped into the target graph
		for (Object it : sourceLayout.getNodeSymbolComponents()) {
			NodeSymbolComponents nsc = (NodeSymbolComponents) it;
			
			// A node whose symbol already maps into the target graph is not copied again, which
			// keeps a repeated paste from duplicating it.
			if (!hasMapping(nsc.getSymbol(), target)) {
				CreateNodeSymbolCommand c = new CreateNodeSymbolCommand();
				c.setGraphLayout(targetLayout);
				c.setSymbolType(nsc.getSymbol().getSymbolType());
				// Only the location is carried over; width and height are passed as -1 to the
				// create command.
				Rectangle rect = new Rectangle(
						nsc.getLocation().getX(),
						nsc.getLocation().getY(),
						-1,
						-1);
				c.setRectangle(rect);
				c.execute();
				createNodeSymbols.add(c);
				// Must be filled before the edge loop runs, since the edge ends are looked up
				// here.
				source2targetMap.put(nsc, c.getNodeSymbolComponents());
				
				// mapping
				if (rule != null) {
					// Records that the new symbol is the image of the source symbol within the
					// rule, so a later paste into the same target skips it.
					CreateSymbolMappingCommand mappingCommand = new CreateSymbolMappingCommand("");
					mappingCommand.setRule(rule);
					mappingCommand.setSource(nsc.getSymbol());
					mappingCommand.setTarget(c.getNodeSymbolComponents().getSymbol());
					mappingCommand.execute();
					this.createSymbolMappings.add(mappingCommand);
				}
			} else {
				// an edge copied below that ends at this node ends at its image
				source2targetMap.put(nsc, getImageComponents(nsc.getSymbol()));
			}
		}

		// Runs after all nodes are handled, so the map holds an entry for every node of the source
		// layout.
		for (Object it : sourceLayout.getEdgeSymbolComponents()) {
			EdgeSymbolComponents esc = (EdgeSymbolComponents) it;
			NodeSymbolComponents sourceNsc = esc.getSource();
			NodeSymbolComponents targetNsc = esc.getTarget();
			org.eclipse.draw2d.geometry.Point sourceLoc = new org.eclipse.draw2d.geometry.Point(esc.getSourceLoc().getX(), esc.getSourceLoc().getY());
			org.eclipse.draw2d.geometry.Point targetLoc = new org.eclipse.draw2d.geometry.Point(esc.getTargetLoc().getX(), esc.getTargetLoc().getY());
			
			// An edge that already maps into the target graph is skipped, the same as nodes.
			if (!hasMapping(esc.getSymbol(), target)) {
				CreateEdgeSymbolCommand c = new CreateEdgeSymbolCommand();
				c.setGraphLayout(targetLayout);
				c.setSymbolType(esc.getSymbol().getSymbolType());
				// An end copied in this run gives its copy, an end already mapped its image.
				c.setBeginNodeSymbolComponents(source2targetMap.get(sourceNsc));
				c.setEndNodeSymbolComponents(source2targetMap.get(targetNsc));
				c.setStartLocation(sourceLoc);
				c.setEndLocation(targetLoc);
				c.execute();
				createEdgeSymbols.add(c);
								
				// mapping
				if (rule != null) {
					CreateSymbolMappingCommand mappingCommand = new CreateSymbolMappingCommand("");
					mappingCommand.setRule(rule);
					mappingCommand.setSource(esc.getSymbol());
					mappingCommand.setTarget(c.getEdgeSymbolComponents().getSymbol());
					mappingCommand.execute();
					this.createSymbolMappings.add(mappingCommand);
				}
			}
		}
	}
	
	/**
	 * True as soon as any out-mapping of the symbol has an image in the given graph; compared by
	 * identity, so only that exact graph object counts.
	 */
	private boolean hasMapping(Symbol symbol, Graph targetGraph) {
		for (Object it : symbol.getOutMapping()) {
			SymbolMapping mapping = (SymbolMapping) it;
			
			if (mapping.getImage().getGraph() == targetGraph) {
				return true;
			}
		}
		
		return false;		
	}
	
	/**
	 * The node symbol components in the target layout of the symbol's image in the target graph,
	 * null when it has none.
	 */
	private NodeSymbolComponents getImageComponents(Symbol symbol) {
		// Scans the target layout in its own order and returns the first node whose symbol is an
		// image of the given symbol.
		for (NodeSymbolComponents nsc : targetLayout.getNodeSymbolComponents()) {
			for (SymbolMapping mapping : symbol.getOutMapping()) {
				if (mapping.getImage() == nsc.getSymbol()) {
					return nsc;
				}
			}
		}
		return null;
	}
	
	public void redo() {		
		for (CreateNodeSymbolCommand createNodeSymbol : createNodeSymbols) {
			createNodeSymbol.redo();
		}
		
		for (CreateEdgeSymbolCommand createEdgeSymbol : createEdgeSymbols) {
			createEdgeSymbol.redo();
		}
		
		for (CreateSymbolMappingCommand createSymbolMapping : createSymbolMappings) {
			createSymbolMapping.redo();
		}
	}
	
	/**
	 * Mappings and edges are removed before nodes, the reverse of creation, so no edge is left
	 * pointing at a removed node.
	 */
	public void undo() {
		for (CreateSymbolMappingCommand createSymbolMapping : createSymbolMappings) {
			createSymbolMapping.undo();
		}

		for (CreateEdgeSymbolCommand createEdgeSymbol : createEdgeSymbols) {
			createEdgeSymbol.undo();
		}

		for (CreateNodeSymbolCommand createNodeSymbol : createNodeSymbols) {
			createNodeSymbol.undo();
		}
	}

	public LayoutContainer getLayoutContainer() {
		return layoutContainer;
	}

	public void setLayoutContainer(LayoutContainer layoutContainer) {
		this.layoutContainer = layoutContainer;
	}

	public Rule getRule() {
		return rule;
	}

	public void setRule(Rule rule) {
		this.rule = rule;
	}

	public Graph getSource() {
		return source;
	}

	public void setSource(Graph source) {
		this.source = source;
	}

	public Graph getTarget() {
		return target;
	}

	public void setTarget(Graph target) {
		this.target = target;
	}
}
