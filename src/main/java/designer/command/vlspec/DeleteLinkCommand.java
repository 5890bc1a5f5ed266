/*
 * Deletes a link as one undoable command. execute saves the link's type, graph and two end
 * symbols, deletes every link mapping into or out of it through nested commands, then clears those
 * four references. undo sets them back and then undoes the mapping deletions; redo repeats the
 * mapping deletions and clears the references again. setLink must be called first, since
 * canExecute accepts any state.
 */
package designer.command.vlspec;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.LinkType;
import vlspec.rules.Graph;
import vlspec.rules.Link;
import vlspec.rules.LinkMapping;
import vlspec.rules.Symbol;

public class DeleteLinkCommand extends Command {
	
	private Link link;
	private LinkType linkType;
	private Graph graph;
	private Symbol sourceSymbol;
	private Symbol targetSymbol;
	private Vector<DeleteLinkMappingCommand> deleteLinkMappings = new Vector<DeleteLinkMappingCommand>();
	
	public DeleteLinkCommand() {
		super("delete symbol");
	}

	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() {
		
		linkType = link.getLinkType();
		graph = link.getGraph();
		sourceSymbol = link.getBegin();
		targetSymbol = link.getEnd();		

		// Delete link mappings
		for(LinkMapping linkMapping : new Vector<LinkMapping>(link.getInMapping()) ){
	        DeleteLinkMappingCommand c = new DeleteLinkMappingCommand("delete mapping");
	        c.setMapping(linkMapping);
	        c.execute();
	        deleteLinkMappings.add(c);
		}
		
		for(LinkMapping linkMapping : new Vector<LinkMapping>(link.getOutMapping()) ){
	        DeleteLinkMappingCommand c = new DeleteLinkMappingCommand("delete mapping");
	        c.setMapping(linkMapping);
	        c.execute();
	        deleteLinkMappings.add(c);
		}
		
		link.setBegin(null);
		link.setEnd(null);
		link.setLinkType(null);
		link.setGraph(null);
		
	}

	@Override
	public void redo() {

		for(DeleteLinkMappingCommand deleteLinkMapping : deleteLinkMappings){
			deleteLinkMapping.redo();
		}
		
		link.setBegin(null);
		link.setEnd(null);
		link.setLinkType(null);
		link.setGraph(null);
		
	}

	@Override
	public void undo() {

		// The link is reattached before its mappings are restored, so each mapping reconnects to a
		// link that is already back in its graph.
		link.setGraph(graph);
		link.setLinkType(linkType);
		link.setBegin(sourceSymbol);
		link.setEnd(targetSymbol);
		
		for(DeleteLinkMappingCommand deleteLinkMapping : deleteLinkMappings){
			deleteLinkMapping.undo();
		}
		
	}

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }
}
