/*
 * Deletes a symbol type as an undoable GEF command. execute records the owning alphabet and runs
 * one nested DeleteLinkTypeCommand for every link type that begins at the symbol type, then one
 * for every link type that ends at it. It then detaches the type from its alphabet. The nested
 * commands are kept so that redo and undo can replay them, and setSymbolType must be called before
 * execute.
 */
package designer.command.vlspec;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolType;

public class DeleteEdgeSymbolTypeCommand extends Command {

	private Alphabet alphabet;
	private SymbolType symbolType;
	/**
	 * Holds every nested link type deletion in execution order; undo and redo walk it front to
	 * back.
	 */
	private Vector<DeleteLinkTypeCommand> deleteLinkTypes = new Vector<DeleteLinkTypeCommand>();

	public DeleteEdgeSymbolTypeCommand(String label) {
		super(label);
	}
	
	public DeleteEdgeSymbolTypeCommand() {
		super("delete edgeSymbolType symbol type");
	}


	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() {
		
		alphabet = symbolType.getAlphabet();
		
		// Loops over a copy, since each nested deletion clears the link type's ends and may shrink
		// the list being read.
		for (LinkType linkType : new Vector<LinkType>(symbolType.getBeginLinkType()) ) {
			DeleteLinkTypeCommand deleteLinkType = new DeleteLinkTypeCommand();
			deleteLinkType.setLinkType(linkType);
			deleteLinkType.execute();
			deleteLinkTypes.add(deleteLinkType);
		}
		for (LinkType linkType : new Vector<LinkType>(symbolType.getEndLinkType()) ) {
			DeleteLinkTypeCommand deleteLinkType = new DeleteLinkTypeCommand();
			deleteLinkType.setLinkType(linkType);
			deleteLinkType.execute();
			deleteLinkTypes.add(deleteLinkType);
		}
		
		symbolType.setAlphabet(null);
	}
	
	@Override
	public void redo() {
		
		for (DeleteLinkTypeCommand deleteLinkType : deleteLinkTypes) {
			deleteLinkType.redo();
		}

		symbolType.setAlphabet(null);

	}

	@Override
	public void undo() {
		
		for (DeleteLinkTypeCommand deleteLinkType : deleteLinkTypes) {
			deleteLinkType.undo();
		}

		symbolType.setAlphabet(alphabet);

	}
	
	public SymbolType getSymbolType() {
		return symbolType;
	}

	public void setSymbolType(SymbolType symbolType) {
		this.symbolType = symbolType;
	}
}
