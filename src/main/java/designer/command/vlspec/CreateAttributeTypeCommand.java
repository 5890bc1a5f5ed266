/*
 * Adds an attribute type to a symbol type, then adds an attribute to each symbol of that type and,
 * recursively, of its sub types, with undo and redo. When no attribute type was supplied, a new
 * one is created with the given name and type string. Each attribute is made by a
 * CreateAttributeCommand that is executed at once and kept in attributes for replay. Each is
 * placed at the type's position counted after the attribute types inherited from all super types.
 */
package designer.command.vlspec;

import designer.model.DesignerModelManager;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AbstractsyntaxFactory;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Symbol;

public class CreateAttributeTypeCommand extends Command {
	private AttributeType attributeType;
	private SymbolType symbolType;

	private AbstractsyntaxFactory abstractSFactory;

	/**
	 * These are the per-symbol commands created by execute; undo and redo replay them in this
	 * order.
	 */
	private Vector<CreateAttributeCommand> attributes = new Vector<CreateAttributeCommand>();

	private String name;
	private String type;
	
	private int index = -1;

	public CreateAttributeTypeCommand() {
		abstractSFactory = DesignerModelManager.getAbstractsyntaxFactory();
	}

	@Override
	public boolean canExecute() {
		if (symbolType == null) {
			return false;
		}

		return true;
	}

	@Override
	public void execute() {
		if (attributeType == null) {
			attributeType = abstractSFactory.createAttributeType();
		
			attributeType.setName(name);
			attributeType.setType(type);
		}

		// An index inside the current list inserts the type at that position; -1 or an index past
		// the end attaches it through setSymbolType.
		if (index != -1 && index < symbolType.getAttributeType().size()) {
			symbolType.getAttributeType().add(index, attributeType);
		} else {
			attributeType.setSymbolType(symbolType);
		}

		// This must follow attaching the type, because getAttributeIndex looks the type up in its
		// own symbol type's list.
		createAttributes(symbolType);
	}

	// adds an attribute to every symbol of the type and of all its sub types
	private void createAttributes(SymbolType tempSymbolType) {
		Iterator<Symbol> it = tempSymbolType.getSymbol().iterator();
		while (it.hasNext()) {
			Symbol symb = it.next();
			CreateAttributeCommand createAttribute = new CreateAttributeCommand();
			createAttribute.setAttributeType(attributeType);
			createAttribute.setSymbol(symb);
			// The index depends only on the attribute type, so each symbol in the hierarchy
			// receives the same value.
			createAttribute.setIndex(getAttributeIndex(attributeType));
			createAttribute.execute();
			attributes.add(createAttribute);			
		}
		
		Iterator<SymbolType> it1 = tempSymbolType.getSub().iterator();
		while (it1.hasNext()) {
			SymbolType subType = it1.next();
			// The recursion follows the sub type hierarchy, so symbols of grandchildren types also
			// get the attribute.
			createAttributes(subType);
		}
	}

	// position among the symbol's attributes, counting the inherited ones first
	private int getAttributeIndex(AttributeType attributeType) {
		// For example, at position 1 in its own list, with a parent holding 2 types and a
		// grandparent holding 3, the result is 1 + 2 + 3 = 6.
		SymbolType attributeSymbolType = attributeType.getSymbolType();
		int index = attributeSymbolType.getAttributeType().indexOf(
				attributeType);
		SymbolType parent = attributeSymbolType.getSuper();
		while (parent != null) {
			index += parent.getAttributeType().size();
			parent = parent.getSuper();
		}
		return index;
	}

	@Override
	public void redo() {
		// Like execute, redo appends when index is -1 or past the end of the list.
		if (index == -1 || index >= symbolType.getAttributeType().size()) {
			attributeType.setSymbolType(symbolType);
		} else {
			symbolType.getAttributeType().add(index, attributeType);
		}

		// The type is attached before its attributes are replayed, mirroring execute.
		for (int i = 0; i < attributes.size(); i++) {
			attributes.get(i).redo();
		}

	}

	@Override
	public void undo() {
		// Attributes are removed before the type is detached, the reverse of redo.
		for (int i = 0; i < attributes.size(); i++) {
			attributes.get(i).undo();
		}
		
		attributeType.setSymbolType(null);
	}

	public AttributeType getAttributeType() {
		return attributeType;
	}

	public void setAttributeType(AttributeType attributeType) {
		this.attributeType = attributeType;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SymbolType getSymbolType() {
		return symbolType;
	}

	public void setSymbolType(SymbolType symbolType) {
		this.symbolType = symbolType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
