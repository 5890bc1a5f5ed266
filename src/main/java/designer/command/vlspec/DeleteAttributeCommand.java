/*
 * Removes an attribute from its symbol and its type, keeping both links so that undo can restore
 * them. Execute saves the symbol, the type and the attribute's position, then clears both
 * references. Undo reinserts the attribute at its old position, or re-attaches it when it had been
 * last.
 */
package designer.command.vlspec;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AttributeType;
import vlspec.rules.Attribute;
import vlspec.rules.Symbol;

public class DeleteAttributeCommand extends Command {

	// data
	private static final String Label = "delete attribute";
	private Symbol symbol;
	private Attribute attribute;
	private AttributeType attributeType;
	/**
	 * The attribute's position in the symbol's list, or -1 when it was the last entry.
	 */
	private int index;
	
	public DeleteAttributeCommand() {
		super(Label);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	@Override
	public boolean canExecute() {
		if (attribute == null) {
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		symbol = attribute.getSymbol();
		attributeType = attribute.getAttributeType();
		index = symbol.getAttribute().indexOf(attribute);
		// Example: with attributes [a, b, c], deleting b keeps index 1, but deleting c turns 2
		// into -1.
		if (index == symbol.getAttribute().size()-1) {
			index = -1;
		}
		attribute.setAttributeType(null);
		attribute.setSymbol(null);
	}
	
	@Override
	public void redo() {
		attribute.setAttributeType(null);
		attribute.setSymbol(null);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		// A saved index reinserts at that position. -1 re-attaches through setSymbol instead of
		// inserting at an index.
		if (index != -1) {
			symbol.getAttribute().add(index, attribute);
		}
		else {
			attribute.setSymbol(symbol);
		}
		attribute.setAttributeType(attributeType);
	}

	public Attribute getAttribute() {
		return attribute;
	}

	public void setAttribute(Attribute attribute) {
		this.attribute = attribute;
	}

	public AttributeType getAttributeType() {
		return attributeType;
	}

	public int getIndex() {
		return index;
	}
}
