/*
 * Creates a symbol of a chosen type in a rule graph, optionally nested in a container symbol, as
 * an undoable GEF command. canExecute checks the type against the container's allowed contents or,
 * in a start graph with no container, against the root-container flag. execute builds the symbol,
 * then walks the type hierarchy and adds missing attributes through child CreateAttributeCommands,
 * which are kept so redo and undo can replay them.
 */
package designer.command.vlspec;

import designer.model.DesignerModelManager;
import designer.util.VLSpecUtil;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Attribute;
import vlspec.rules.Graph;
import vlspec.rules.RulesFactory;
import vlspec.rules.StartGraph;
import vlspec.rules.Symbol;

public class CreateNodeSymbolCommand extends Command {

	private Graph graph;
	private Symbol symbol;
	private SymbolType symbolType;
	private RulesFactory rulesFactory = DesignerModelManager.getRulesFactory();
	/**
	 * Every attribute command run during execute, in creation order; redo and undo replay this
	 * list.
	 */
	private Vector<CreateAttributeCommand> createAttributes = new Vector<CreateAttributeCommand>();
	private Symbol container;
	
	
	public CreateNodeSymbolCommand() {
		super("create symbol");
	}

	@Override
	public boolean canExecute() {
		if(symbolType == null){
			return false;
		}
		if(container != null){
			if(! VLSpecUtil.mayContain(container.getSymbolType(), symbolType)){
				return false;
			}		
		}else{
			// Without a container, only start graphs restrict the type: it must be allowed on the
			// root container, while other graph kinds accept any type.
			if(graph instanceof StartGraph && ! symbolType.isOnRootContainer()){
				return false;
			}
		}
		return true;
	}

	@Override
	public void execute() {
		symbol = rulesFactory.createSymbol();
		symbol.setSymbolType(symbolType);
		symbol.setContainer(container);
		// Attributes are filled in before the graph is set; passing the type as both child and
		// parent makes this the top-level call, the only one that handles the layout attributes.
		addParentAttributes(symbolType, symbolType);
		symbol.setGraph(graph);
	}

	
	@SuppressWarnings("unchecked")
	private void addParentAttributes(SymbolType child, SymbolType parent){
		SymbolType anchestor = parent;
		while(anchestor != null){
			for (Object typeObject : anchestor.getAttributeType()) {
				AttributeType attributeType = (AttributeType) typeObject;
				if( ! (attributeType.getName().equals("x") || attributeType.getName().equals("y")||
						attributeType.getName().equals("width") || attributeType.getName().equals("height"))){
					for (Object symbolObject : child.getSymbol()) {
						Symbol symbol = (Symbol) symbolObject;
						if( ! containsAttribute(symbol, attributeType)){
							int index = getAttributeIndex(attributeType);
							CreateAttributeCommand createAttribute = new CreateAttributeCommand();
							createAttribute.setAttributeType(attributeType);
							createAttribute.setSymbol(symbol);
							createAttribute.setIndex(index);
							createAttribute.execute();
							createAttributes.add(createAttribute);
						}
					}
				}else{
					if(child == parent){
						for (Object symbolObject : child.getSymbol()) {
							Symbol symbol = (Symbol) symbolObject;
							if( ! containsAttribute(symbol, attributeType)){
								int index = getAttributeIndex(attributeType);
								CreateAttributeCommand createAttribute = new CreateAttributeCommand();
								createAttribute.setAttributeType(attributeType);
								createAttribute.setSymbol(symbol);
								createAttribute.setIndex(index);
								createAttribute.execute();
								createAttributes.add(createAttribute);
							}
						}
					}
				}
			}
			anchestor = anchestor.getSuper();
		}
		for (Object subObject : child.getSub()) {
			SymbolType grandchild = (SymbolType) subObject;
			this.addParentAttributes(grandchild ,child);
		}
	}
	
	/**
	 * Flattened position: the index in the attribute's own type list plus the list size of every
	 * supertype; index 1 in a type whose super has 4 and whose super's super has 2 gives 1 + 4 + 2
	 * = 7.
	 */
	private int getAttributeIndex(AttributeType attributeType){
		SymbolType attributeSymbolType = attributeType.getSymbolType();
		int index = attributeSymbolType.getAttributeType().indexOf(attributeType);
		SymbolType parent= attributeSymbolType.getSuper();
		while(parent != null){
			index += parent.getAttributeType().size();
			parent = parent.getSuper();
		}
		return index;
	}
	
	/**
	 * Linear scan that compares each attribute's type with equals and returns true on the first
	 * match.
	 */
	private boolean containsAttribute(Symbol symbol, AttributeType attr) {
		for (Iterator i = symbol.getAttribute().iterator(); i.hasNext();) {
			Attribute a = (Attribute)i.next();
			if(a.getAttributeType().equals(attr)){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void redo() {
		symbol.setGraph(graph);
		symbol.setSymbolType(symbolType);
		symbol.setContainer(container);
		for (CreateAttributeCommand createAttributeCommand : this.createAttributes) {
			createAttributeCommand.redo();
		}
	}

	@Override
	public void undo() {
		// Child attribute commands are undone first, in creation order, before the symbol is
		// detached from its container, type and graph.
		for (CreateAttributeCommand createAttributeCommand : this.createAttributes) {
			createAttributeCommand.undo();
		}
		symbol.setContainer(null);
		symbol.setSymbolType(null);
		symbol.setGraph(null);
	}

	/**
	 * @return the graph
	 */
	public Graph getGraph() {
		return graph;
	}

	/**
	 * @param graph the graph to set
	 */
	public void setGraph(Graph graph) {
		this.graph = graph;
	}

	/**
	 * @return the symbol
	 */
	public Symbol getSymbol() {
		return symbol;
	}

	/**
	 * @return the symbolType
	 */
	public SymbolType getSymbolType() {
		return symbolType;
	}

	/**
	 * @param symbolType the symbolType to set
	 */
	public void setSymbolType(SymbolType symbolType) {
		this.symbolType = symbolType;
	}
	
	/**
	 * @param symbol the container to set
	 */
	public void setContainerSymbol(Symbol symbol) {
		this.container = symbol;
	}
	
	/**
	 * @return the container
	 */
	public Symbol getContainerSymbol() {
		return container;
	}

}
