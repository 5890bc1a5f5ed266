/*
 * Deletes a link type as an undoable command. execute saves its alphabet and its begin and end
 * symbol types, deletes every link of the type through nested DeleteLinkCommands, then clears the
 * three references. undo restores the links before the references, and redo replays the link
 * deletions and clears the references again.
 */
package designer.command.vlspec;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Link;

public class DeleteLinkTypeCommand extends Command {
	
	private LinkType linkType;
	private SymbolType beginSymbolType;
	private SymbolType endSymbolType;
	private Alphabet alphabet;
	/**
	 * Link deletions in the order they were built, reused by undo and redo.
	 */
	private Vector<DeleteLinkCommand> deleteLinks = new Vector<DeleteLinkCommand>();
	
	
	public DeleteLinkTypeCommand() {
		super("delete symbol");
	}

	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() {
		
		alphabet = linkType.getAlphabet();
		beginSymbolType = linkType.getBegin();
		endSymbolType = linkType.getEnd();		

		// Delete links of this type
		for(Link link : linkType.getLink() ){
			DeleteLinkCommand deleteLink = new DeleteLinkCommand();
			deleteLink.setLink(link);
			deleteLinks.add(deleteLink);	        
		}
		
		for(DeleteLinkCommand deleteLink : deleteLinks){
			deleteLink.execute();
		}
			
		linkType.setBegin(null);
		linkType.setEnd(null);
		linkType.setAlphabet(null);
		
	}

	@Override
	public void redo() {

		for(DeleteLinkCommand deleteLink : deleteLinks){
			deleteLink.redo();
		}
		
		linkType.setBegin(null);
		linkType.setEnd(null);
		linkType.setAlphabet(null);
		
	}

	@Override
	public void undo() {

		for(DeleteLinkCommand deleteLink : deleteLinks){
			deleteLink.undo();
		}		
		
		linkType.setBegin(beginSymbolType);
		linkType.setEnd(endSymbolType);
		linkType.setAlphabet(alphabet);
		
	}

    public LinkType getLinkType() {
        return linkType;
    }

    public void setLinkType(LinkType linkType) {
        this.linkType = linkType;
    }
}
