/*
 * Removes an attribute type from its symbol type, along with every attribute that uses it. Execute
 * saves the type's position, detaches it, and runs one DeleteAttributeCommand per attribute,
 * keeping each child command. Redo and undo replay those children after reapplying or restoring
 * the type link.
 */
package designer.command.vlspec;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Attribute;

public class DeleteAttributeTypeCommand extends Command {

	// data
	private static final String Label = "delete attribute type";
	private AttributeType attributeType;
	private SymbolType symbolType;
	private int index = 0;
	/**
	 * The child commands in execution order. Undo and redo depend on this list, and it is also
	 * exposed to callers.
	 */
	private Vector<DeleteAttributeCommand> deleteAttributes = new Vector<DeleteAttributeCommand>();
	
	public AttributeType getAttributeType() {
		return attributeType;
	}

	public void setAttributeType(AttributeType attributeType) {
		this.attributeType = attributeType;
	}

	public DeleteAttributeTypeCommand() {
		super(Label);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	@Override
	public boolean canExecute() {
		if (attributeType == null) {
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		symbolType = attributeType.getSymbolType();
		index = symbolType.getAttributeType().indexOf(attributeType);
		// Same position rule as for attributes: the last entry is recorded as -1 and restored
		// through setSymbolType.
		if (index == symbolType.getAttributeType().size()-1) {
			index = -1;
		}
		attributeType.setSymbolType(null);
		// Iterates over a copy, because each child command clears the attribute's type while this
		// loop is running.
		for (Attribute attribute : new Vector<Attribute>(attributeType.getAttribute())) {
			DeleteAttributeCommand deleteAttribute = new DeleteAttributeCommand();
			deleteAttribute.setAttribute(attribute);
			deleteAttribute.execute();
			deleteAttributes.add(deleteAttribute);
		}
	}
	
	@Override
	public void redo() {
		attributeType.setSymbolType(null);
		for (Iterator i = deleteAttributes.iterator(); i.hasNext();) {
			DeleteAttributeCommand command = (DeleteAttributeCommand) i.next();
			command.redo();
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		// The type is restored before its attributes, so that undoing each child re-links it to an
		// attached type.
		if (index != -1) {
			symbolType.getAttributeType().add(index, attributeType);
		}
		else {
			attributeType.setSymbolType(symbolType);
		}
		for (Iterator i = deleteAttributes.iterator(); i.hasNext();) {
			DeleteAttributeCommand command = (DeleteAttributeCommand) i.next();
			command.undo();
		}
	}

	public Vector<DeleteAttributeCommand> getDeleteAttributes() {
		return deleteAttributes;
	}
}
