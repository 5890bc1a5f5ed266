/*
 * Removes a symbol type from its alphabet as an undoable GEF command. Before that, it deletes
 * every link type that begins or ends at the symbol type, each through its own
 * DeleteLinkTypeCommand, and keeps those commands for undo and redo. setSymbolType must be called
 * before execute. execute records the alphabet so that undo can undo each link-type deletion and
 * then reattach the symbol type.
 */
package designer.command.vlspec;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolType;

public class DeleteNodeSymbolTypeCommand extends Command {

	private SymbolType symbolType;

	private Alphabet alphabet;

	/**
	 * Holds the child commands in the order they ran; redo and undo both walk them in that same
	 * order.
	 */
	private Vector<DeleteLinkTypeCommand> deleteLinkTypes = new Vector<DeleteLinkTypeCommand>();

	public DeleteNodeSymbolTypeCommand(String Label) {
		super(Label);
	}

	public DeleteNodeSymbolTypeCommand() {
		super("delete nodeSymbolType symbol type");
	}

	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() {

		alphabet = symbolType.getAlphabet();

		// The link-type list is copied so the loop is not disturbed if deleting a link type also
		// removes it from the symbol type's list.
		for (LinkType linkType : new Vector<LinkType>(symbolType
				.getBeginLinkType())) {
			DeleteLinkTypeCommand deleteLinkType = new DeleteLinkTypeCommand();
			deleteLinkType.setLinkType(linkType);
			deleteLinkType.execute();
			deleteLinkTypes.add(deleteLinkType);
		}
		for (LinkType linkType : new Vector<LinkType>(symbolType
				.getEndLinkType())) {
			DeleteLinkTypeCommand deleteLinkType = new DeleteLinkTypeCommand();
			deleteLinkType.setLinkType(linkType);
			deleteLinkType.execute();
			deleteLinkTypes.add(deleteLinkType);
		}
		// The symbol type is detached only after all of its link types are gone.
		symbolType.setAlphabet(null);
	}

	@Override
	public void redo() {
		for (DeleteLinkTypeCommand deleteLinkType : deleteLinkTypes)
			deleteLinkType.redo();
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
