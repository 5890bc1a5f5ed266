/*
 * Moves attributes from one attribute type to another. Only attributes whose symbol's type matches
 * the new attribute type's symbol type, as judged by VLSpecUtil.isOfType, are moved. Both types
 * must be set before execute. execute records exactly the moved attributes, so redo and undo touch
 * only those, and unmatched attributes stay on the old type.
 */
package designer.command.vlspec;

import designer.util.VLSpecUtil;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AttributeType;
import vlspec.rules.Attribute;

public class ReconnectAttributeCommand extends Command {
	private AttributeType oldAttributeType;

	private AttributeType newAttributeType;

	/**
	 * Filled only by execute; redo and undo iterate this list rather than re-running the type
	 * check.
	 */
	private Vector<Attribute> reconnectedAttributes =
			new Vector<Attribute>();

	@Override
	public boolean canExecute() {
		if (oldAttributeType == null || newAttributeType == null)
			return false;
		return true;
	}

	@Override
	public void execute() {
		// The attribute list is copied in case setAttributeType removes entries from the old
		// type's list while the loop runs.
		for (Attribute attribute : new Vector<Attribute>(oldAttributeType
				.getAttribute()))
			if (VLSpecUtil.isOfType(attribute.getSymbol().getSymbolType(),
					newAttributeType.getSymbolType())) {
				attribute.setAttributeType(newAttributeType);
				reconnectedAttributes.add(attribute);
			}
	}

	@Override
	public void redo() {
		for (Attribute attribute : reconnectedAttributes)
			attribute.setAttributeType(newAttributeType);
	}

	@Override
	public void undo() {
		for (Attribute attribute : reconnectedAttributes)
			attribute.setAttributeType(oldAttributeType);
	}

	public AttributeType getNewAttributeType() {
		return newAttributeType;
	}

	public void setNewAttributeType(AttributeType newAttributeType) {
		this.newAttributeType = newAttributeType;
	}

	public AttributeType getOldAttributeType() {
		return oldAttributeType;
	}

	public void setOldAttributeType(AttributeType oldAttributeType) {
		this.oldAttributeType = oldAttributeType;
	}
}
