/*
 * Creates a symbol of an edge symbol type inside a graph, optionally linked to a source and a
 * target symbol, as one undoable command. execute builds the symbol and two links and wires each
 * link only when its end symbol is given. It then walks the type hierarchy to give existing
 * symbols any attribute they lack, running and recording one CreateAttributeCommand per added
 * attribute. Undo and redo reuse the same symbol, links and recorded attribute commands.
 */
package designer.command.vlspec;

import designer.model.DesignerModelManager;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Attribute;
import vlspec.rules.Graph;
import vlspec.rules.Link;
import vlspec.rules.RulesFactory;
import vlspec.rules.Symbol;

public class CreateEdgeSymbolCommand extends Command {

	private Graph graph;
	private Symbol sourceSymbol; 
	private Symbol targetSymbol;
	private Symbol symbol;
	private Link sourceLink;
	private Link targetLink;
	private SymbolType symbolType;
	private RulesFactory rulesFactory = DesignerModelManager.getRulesFactory();
	private Vector<CreateAttributeCommand> createAttributes = new Vector<CreateAttributeCommand>();
	

	public CreateEdgeSymbolCommand() {
		super("create symbol");
	}
	
	public boolean canExecute() {
		// false if symbolType is not specified
		if (symbolType == null)
			return false;
		return true;
	}

	public void execute() {
		symbol = rulesFactory.createSymbol();
		symbol.setSymbolType(symbolType);
		// The link from the source takes the first entry of the type's end link types and the link
		// to the target the first of its begin link types; each list needs at least one entry, and
		// redo looks both up again.
		LinkType beginLinkType = symbolType.getEndLinkType().get(0);
		LinkType endLinkType = symbolType.getBeginLinkType().get(0);
		// Both links are created even when no source or target symbol is set; an unused one is
		// left without begin, end, graph or link type.
		sourceLink = rulesFactory.createLink();
		targetLink = rulesFactory.createLink();
		
		if (sourceSymbol != null) {
			sourceLink.setBegin(sourceSymbol);
			sourceLink.setGraph(graph);
			sourceLink.setEnd(symbol);
			sourceLink.setLinkType(beginLinkType);
		}
		if (targetSymbol != null) {
			targetLink.setBegin(symbol);
			targetLink.setGraph(graph);
			targetLink.setEnd(targetSymbol);
			targetLink.setLinkType(endLinkType);
		}
		// Passing the type as both child and parent makes the first level take the x and y branch,
		// so symbols of this exact type also receive x and y; subtypes reached by recursion do
		// not.
		addParentAttributes(symbolType, symbolType);
		symbol.setGraph(graph);
	}	
	
	private void addParentAttributes(SymbolType child, SymbolType parent) {
	
		// For each type from parent up through its supertypes, every attribute type other than x
		// and y is created on each symbol of child that lacks it.
		for (SymbolType anchestor = parent ; anchestor != null; anchestor = anchestor.getSuper()) {
			for (AttributeType attributeType : anchestor.getAttributeType()) {
				if (!attributeType.getName().equals("x") && !attributeType.getName().equals("y")) {
					for (Symbol symbol : child.getSymbol()) {
						if (!containsAttribute(symbol, attributeType)) {
							int index = getAttributeIndex(attributeType);
							CreateAttributeCommand createAttribute = new CreateAttributeCommand();
							createAttribute.setAttributeType(attributeType);
							createAttribute.setSymbol(symbol);
							createAttribute.setIndex(index);
							createAttribute.execute();
							createAttributes.add(createAttribute);
						}
					}
				} else if (child == parent) {
					for (Symbol symbol : child.getSymbol()) {
						if (!containsAttribute(symbol, attributeType)) {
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
		for (SymbolType grandchild : child.getSub()) {
			addParentAttributes(grandchild, child);
		}
	}
	
	private int getAttributeIndex(AttributeType attributeType) {
		SymbolType attributeSymbolType = attributeType.getSymbolType();
		// The position counts all attribute types of the owning type's supertypes first: an
		// attribute at position 1 of a type whose two supertypes hold 3 and 2 attribute types gets
		// index 6.
		int index = attributeSymbolType.getAttributeType().indexOf(attributeType);
		for (SymbolType parent = attributeSymbolType.getSuper() ; parent != null; parent = parent.getSuper()) {
			index = index + parent.getAttributeType().size();
		}
		return index;
	}
	
	private boolean containsAttribute(Symbol symbol, AttributeType attributeType) {
		for (Attribute attribute : symbol.getAttribute()) {
			if (attribute.getAttributeType().equals(attributeType)) {
				return true;
			}
		}
		return false;
	}

	public void redo() {
		symbol.setGraph(graph);
		symbol.setSymbolType(symbolType);
		if (sourceSymbol != null) {
			sourceLink.setBegin(sourceSymbol);
			sourceLink.setGraph(graph);
			sourceLink.setLinkType(symbolType.getEndLinkType().get(0));
		}
		if (targetSymbol != null) {
			targetLink.setEnd(targetSymbol);
			targetLink.setGraph(graph);
			targetLink.setLinkType(symbolType.getBeginLinkType().get(0));
		}
        for (CreateAttributeCommand createAttributeCommand : createAttributes) {
                createAttributeCommand.redo();
        }
	}

	public void undo() {
        // Attribute commands are undone first, in the order they were recorded, before the links
        // and the symbol are detached.
        for (CreateAttributeCommand createAttributeCommand : createAttributes) {
                createAttributeCommand.undo();
        }
		if (sourceSymbol != null) {
			// Only the begin of the source link and the end of the target link are cleared; the
			// ends pointing at the new symbol stay set, and redo restores only the cleared sides.
			sourceLink.setBegin(null);
			sourceLink.setGraph(null);
			sourceLink.setLinkType(null);
		}
		if (targetSymbol != null) {
			targetLink.setEnd(null);
			targetLink.setGraph(null);
			targetLink.setLinkType(null);
		}
		symbol.setSymbolType(null);
		symbol.setGraph(null);
	}

	public Graph getGraph() {
		return graph;
	}

	public void setGraph(Graph graph) {
		this.graph = graph;
	}

	public Symbol getSourceSymbol() {
		return sourceSymbol;
	}

	public void setSourceSymbol(Symbol sourceSymbol) {
		this.sourceSymbol = sourceSymbol;
	}

	public SymbolType getSymbolType() {
		return symbolType;
	}

	public void setSymbolType(SymbolType symbolType) {
		this.symbolType = symbolType;
	}

	public Symbol getTargetSymbol() {
		return targetSymbol;
	}

	public void setTargetSymbol(Symbol targetSymbol) {
		this.targetSymbol = targetSymbol;
	}

	public Link getSourceLink() {
		return sourceLink;
	}

	public Symbol getSymbol() {
		return symbol;
	}

	public Link getTargetLink() {
		return targetLink;
	}
}
