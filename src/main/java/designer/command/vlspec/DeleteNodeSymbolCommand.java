/*
 * Deletes a node symbol and everything attached to it as one undoable command. execute saves the
 * symbol's type, graph and parameter. It then deletes, through nested commands, the symbol's begin
 * and end links, its incoming and outgoing symbol mappings and its attributes. Finally it records
 * the container and clears container, parameter, graph and type. undo restores the symbol's own
 * references first, then attributes, mappings and links, and the container last. redo replays the
 * stored deletions and clears the references again.
 */
package designer.command.vlspec;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Attribute;
import vlspec.rules.Graph;
import vlspec.rules.Link;
import vlspec.rules.Parameter;
import vlspec.rules.Symbol;
import vlspec.rules.SymbolMapping;

public class DeleteNodeSymbolCommand extends Command {
	
	private Symbol symbol;
	private SymbolType symbolType;
	private Graph graph;
	private Parameter parameter;
	/**
	 * Nested deletions grouped by kind; each list keeps execution order and is walked front to
	 * back by both undo and redo.
	 */
	private Vector<DeleteSymbolMappingCommand> deleteSymbolMappings = new Vector<DeleteSymbolMappingCommand>();
	private Vector<DeleteLinkCommand> deleteLinks = new Vector<DeleteLinkCommand>();
	private Vector<DeleteAttributeCommand> deleteAttributes = new Vector<DeleteAttributeCommand>();
	private Vector<DeleteEdgeSymbolCommand> deleteEdgeSymbols = new Vector<DeleteEdgeSymbolCommand>();
	private Symbol oldContainer;
	

	public DeleteNodeSymbolCommand() {
		super("delete symbol");
	}

	@Override
	public boolean canExecute() {
		return true;
	}

	@Override 
	public void execute() {
		
		symbolType = symbol.getSymbolType();
		graph = symbol.getGraph();
		parameter = symbol.getParameter();
				
		// Delete surrounding links
		for(Link link : new Vector<Link>(symbol.getBeginLink()) ){
			DeleteLinkCommand deleteLink = new DeleteLinkCommand();
			deleteLink.setLink(link);
			deleteLink.execute();
			deleteLinks.add(deleteLink);
		}
		for(Link link : new Vector<Link>(symbol.getEndLink()) ){
			DeleteLinkCommand deleteLink = new DeleteLinkCommand();
			deleteLink.setLink(link);
			deleteLink.execute();
			deleteLinks.add(deleteLink);
		}

		// Delete symbol mappings
		for(SymbolMapping symbolMapping : new Vector<SymbolMapping>(symbol.getInMapping()) ){
	        DeleteSymbolMappingCommand c = new DeleteSymbolMappingCommand("delete mapping");
	        c.setMapping(symbolMapping);
	        c.execute();
	        deleteSymbolMappings.add(c);
		}
		
		for(SymbolMapping symbolMapping : new Vector<SymbolMapping>(symbol.getOutMapping()) ){
	        DeleteSymbolMappingCommand c = new DeleteSymbolMappingCommand("delete mapping");
	        c.setMapping(symbolMapping);
	        c.execute();
	        deleteSymbolMappings.add(c);
		}

		// Delete attributes
		for( Attribute attribute : new Vector<Attribute>(symbol.getAttribute()) ){
			DeleteAttributeCommand deleteAttribute = new DeleteAttributeCommand();
			deleteAttribute.setAttribute(attribute);
			deleteAttribute.execute();
			deleteAttributes.add(deleteAttribute);
		}
		
		// The container is read here, after the nested deletions, and it is the one saved
		// reference that undo restores after them.
		oldContainer = symbol.getContainer();
		symbol.setContainer(null);
		symbol.setParameter(null);
		symbol.setGraph(null);
		symbol.setSymbolType(null);
		
	}

	@Override
	public void redo() {
	
		for(DeleteEdgeSymbolCommand deleteEdgeSymbol : deleteEdgeSymbols ){			
			deleteEdgeSymbol.redo();
		}
		
		for(DeleteLinkCommand deleteLink : deleteLinks ){
			deleteLink.redo();
		}

		for(DeleteSymbolMappingCommand deleteSymbolMapping : deleteSymbolMappings ){
			deleteSymbolMapping.redo();
		}
		
		for(DeleteAttributeCommand deleteAttribute : deleteAttributes ){
			deleteAttribute.redo();
		}

		symbol.setContainer(null);
		symbol.setParameter(null);
		symbol.setGraph(null);
		symbol.setSymbolType(null);
		
	}

	@Override
	public void undo() {

		// The symbol's parameter, graph and type are set back before attributes, mappings and
		// links are restored, so those return to a symbol that is attached again.
		symbol.setParameter(parameter);
		symbol.setGraph(graph);
		symbol.setSymbolType(symbolType);
		
		for(DeleteAttributeCommand deleteAttribute : deleteAttributes){
			deleteAttribute.undo();
		}

		for(DeleteSymbolMappingCommand deleteSymbolMapping : deleteSymbolMappings){
			deleteSymbolMapping.undo();
		}
		
		for(DeleteLinkCommand deleteLink : deleteLinks){
			deleteLink.undo();
		}
		
		symbol.setContainer(oldContainer);
		
	}

    public Symbol getSymbol() {
        return symbol;
    }

    public void setSymbol(Symbol symbol) {
        this.symbol = symbol;
    }
}
