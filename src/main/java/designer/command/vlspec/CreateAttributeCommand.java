/*
 * Adds an attribute to a symbol, creating it through the rules factory when none was supplied. The
 * attribute is named after its attribute type and linked to it, so attributeType must be set
 * before execute, which reads its name. undo unlinks the attribute from type and symbol but keeps
 * the object, so redo relinks that same attribute.
 */
package designer.command.vlspec;

import designer.model.DesignerModelManager;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AttributeType;
import vlspec.rules.Attribute;
import vlspec.rules.RulesFactory;
import vlspec.rules.Symbol;

public class CreateAttributeCommand extends Command {
	private Symbol symbol;
	/**
	 * -1 means no position was requested; the attribute is then attached through setSymbol instead
	 * of inserted.
	 */
	private int index = -1;
	private Attribute attribute;
	private AttributeType attributeType;

	private RulesFactory rulesFactory;

	public CreateAttributeCommand() {
		rulesFactory = DesignerModelManager.getRulesFactory();
	}

	@Override
	public boolean canExecute() {
		if (symbol != null){
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		if (attribute == null){
			attribute = rulesFactory.createAttribute();
		}
		attribute.setName(attributeType.getName());
		attribute.setAttributeType(attributeType);
		// Only an index inside the current list inserts at that position. For example, with 3
		// attributes an index of 1 inserts second, while 3 or more falls back to setSymbol.
		if (index != -1 && index < symbol.getAttribute().size()){
			symbol.getAttribute().add(index, attribute);
		}
		else{
			attribute.setSymbol(symbol);
		}
		
		
	}

	@Override
	public void redo() {
		attribute.setAttributeType(attributeType);
		// This uses the same insert-or-attach rule as execute, but does not reset the name.
		if (index != -1 && index < symbol.getAttribute().size()){
			symbol.getAttribute().add(index, attribute);
		}
		else{
			attribute.setSymbol(symbol);
		}
		
	}

	@Override
	public void undo() {
		attribute.setAttributeType(null);
		attribute.setSymbol(null);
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

	public void setAttributeType(AttributeType attributeType) {
		this.attributeType = attributeType;
	}

	public Symbol getSymbol() {
		return symbol;
	}

	public void setSymbol(Symbol symbol) {
		this.symbol = symbol;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
