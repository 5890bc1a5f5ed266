/*
 * Deletes a symbol from a rule graph, together with everything attached to it. Execute first
 * deletes the symbol's outgoing and incoming links, then the mappings into and out of it, then its
 * attributes, each through a child command it keeps. Last, it detaches the symbol from its
 * parameter, type and graph. Redo replays the children in the same order, while undo restores the
 * symbol first and then the groups in reverse order.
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

public class DeleteEdgeSymbolCommand extends Command {

	// data
	private Symbol symbol;
	private SymbolType symbolType;
	private Graph graph;
	private Parameter parameter;
	/**
	 * Child commands that execute has already run, one list per kind, so that redo and undo can
	 * replay them.
	 */
	private Vector<DeleteSymbolMappingCommand> deleteSymbolMappings = new Vector<DeleteSymbolMappingCommand>();
	private Vector<DeleteLinkCommand> deleteLinks = new Vector<DeleteLinkCommand>();
	private Vector<DeleteAttributeCommand> deleteAttributes = new Vector<DeleteAttributeCommand>();
	
	public DeleteEdgeSymbolCommand() {
		super("delete symbol");
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	@Override
	public boolean canExecute() {
		if (symbol == null)
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		// Type, graph and parameter are saved before detaching so undo can restore them.
		symbolType = symbol.getSymbolType();
		graph = symbol.getGraph();
		parameter = symbol.getParameter();
		// Each loop iterates over a copy, because the child command removes the item from the
		// symbol's live list during the loop.
		for (Link link : new Vector<Link>(symbol.getBeginLink())) {
			DeleteLinkCommand deleteLink = new DeleteLinkCommand();
			deleteLink.setLink(link);
			deleteLink.execute();
			deleteLinks.add(deleteLink);
		}
		for (Link link : new Vector<Link>(symbol.getEndLink())) {
			DeleteLinkCommand deleteLink = new DeleteLinkCommand();
			deleteLink.setLink(link);
			deleteLink.execute();
			deleteLinks.add(deleteLink);
		}
		// Mappings where this symbol is the image are removed first, then those where it is the
		// origin.
		for (SymbolMapping symbolMapping : new Vector<SymbolMapping>(symbol.getInMapping())) {
			DeleteSymbolMappingCommand c = new DeleteSymbolMappingCommand("delete mapping");
			c.setMapping(symbolMapping);
			c.execute();
			deleteSymbolMappings.add(c);
		}
		for (SymbolMapping symbolMapping : new Vector<SymbolMapping>(symbol.getOutMapping())) {
			DeleteSymbolMappingCommand c = new DeleteSymbolMappingCommand("delete mapping");
			c.setMapping(symbolMapping);
			c.execute();
			deleteSymbolMappings.add(c);
		}
		// Attributes are deleted after the links and mappings, and before the symbol itself is
		// detached.
		for (Attribute attribute : new Vector<Attribute>(symbol.getAttribute())) {
			DeleteAttributeCommand deleteAttribute = new DeleteAttributeCommand();
			deleteAttribute.setAttribute(attribute);
			deleteAttribute.execute();
			deleteAttributes.add(deleteAttribute);
		}
		// The symbol's own references are cleared only after all the children have run.
		symbol.setParameter(null);
		symbol.setSymbolType(null);
		symbol.setGraph(null);		
	}

	@Override
	public void redo() {
		// Only replays the saved children. Links, mappings or attributes added after execute are
		// not picked up.
		for (DeleteLinkCommand deleteLink : deleteLinks) {
			deleteLink.redo();
		}
		for (DeleteSymbolMappingCommand deleteSymbolMapping : deleteSymbolMappings) {
			deleteSymbolMapping.redo();
		}
		for (DeleteAttributeCommand deleteAttribute : deleteAttributes) {
			deleteAttribute.redo();		
		}
		symbol.setParameter(null);
		symbol.setSymbolType(null);
		symbol.setGraph(null);		
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		// The symbol is re-attached to its parameter, graph and type first, so the restored
		// attributes, mappings and links have a symbol to attach to.
		symbol.setParameter(parameter);
		symbol.setGraph(graph);
		symbol.setSymbolType(symbolType);
		// Attributes come back before mappings, and links come back last, which is the reverse of
		// the order in which execute removed the groups.
		for (DeleteAttributeCommand deleteAttribute : deleteAttributes) {
			deleteAttribute.undo();		
		}
		for (DeleteSymbolMappingCommand deleteSymbolMapping : deleteSymbolMappings) {
			deleteSymbolMapping.undo();
		}
		for (DeleteLinkCommand deleteLink : deleteLinks) {
			deleteLink.undo();
		}		
	}

	public Symbol getSymbol() {
		return symbol;
	}

	public void setSymbol(Symbol symbol) {
		this.symbol = symbol;
	}
}
