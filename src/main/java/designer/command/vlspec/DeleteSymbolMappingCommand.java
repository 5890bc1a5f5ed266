/*
 * Deletes a symbol mapping between a rule's origin symbol and its image symbol. Before unhooking
 * the mapping, execute deletes each link mapping on a link that starts or ends at the origin
 * symbol, provided its image lies in the image symbol's graph. The DeleteLinkMappingCommand
 * instances are kept for redo and undo. The origin, image and rule are recorded so undo can
 * reattach the mapping, and setMapping must be called before execute.
 */
package designer.command.vlspec;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.rules.Link;
import vlspec.rules.LinkMapping;
import vlspec.rules.Rule;
import vlspec.rules.Symbol;
import vlspec.rules.SymbolMapping;

public class DeleteSymbolMappingCommand extends Command {

	private SymbolMapping mapping;

	private Symbol inSymbol;

	private Symbol outSymbol;

	private Rule rule;

	private Vector<DeleteLinkMappingCommand> deleteLinkMappings =
			new Vector<DeleteLinkMappingCommand>();

	public DeleteSymbolMappingCommand(String Label) {
		super(Label);
	}

	@Override
	public boolean canExecute() {
		if (this.mapping == null)
			return false;

		return true;
	}

	@Override
	public void execute() {
		// These three values are read before the mapping is cleared at the end of execute; undo
		// depends on them.
		outSymbol = mapping.getOrigin();
		inSymbol = mapping.getImage();
		rule = mapping.getRule();

		// delete all the link mappings consisting of links that are connected
		// to the deleted symbol mapping
		for (Link sourceLink : outSymbol.getBeginLink())
			for (LinkMapping linkMapping : new Vector<LinkMapping>(sourceLink
					.getOutMapping()))
				if (linkMapping.getImage().getGraph() == inSymbol.getGraph()) {
					// Only link mappings whose image sits in the same graph as the image symbol
					// reach this point. Mappings from the same link into any other graph are left
					// untouched.
					DeleteLinkMappingCommand deleteLinkMapping =
							new DeleteLinkMappingCommand();
					deleteLinkMapping.setMapping(linkMapping);
					deleteLinkMapping.execute();
					deleteLinkMappings.add(deleteLinkMapping);
				}

		for (Link targetLink : outSymbol.getEndLink())
			for (LinkMapping linkMapping : new Vector<LinkMapping>(targetLink
					.getOutMapping()))
				if (linkMapping.getImage().getGraph() == inSymbol.getGraph()) {
					DeleteLinkMappingCommand deleteLinkMapping =
							new DeleteLinkMappingCommand();
					deleteLinkMapping.setMapping(linkMapping);
					deleteLinkMapping.execute();
					deleteLinkMappings.add(deleteLinkMapping);
				}

		// Clearing origin, image and rule detaches the mapping from both symbols and from the
		// rule.
		mapping.setOrigin(null);
		mapping.setImage(null);
		mapping.setRule(null);
	}

	@Override
	public void redo() {
		for (DeleteLinkMappingCommand deleteLinkMapping : deleteLinkMappings)
			deleteLinkMapping.redo();
		mapping.setOrigin(null);
		mapping.setImage(null);
		mapping.setRule(null);
	}

	@Override
	public void undo() {
		// Undo reverses the order of execute: the symbol mapping is reattached first, and then the
		// link-mapping deletions are undone.
		mapping.setRule(rule);
		mapping.setOrigin(outSymbol);
		mapping.setImage(inSymbol);
		for (DeleteLinkMappingCommand deleteLinkMapping : deleteLinkMappings)
			deleteLinkMapping.undo();
	}

	public SymbolMapping getMapping() {
		return mapping;
	}

	public void setMapping(SymbolMapping mapping) {
		this.mapping = mapping;
	}
}
