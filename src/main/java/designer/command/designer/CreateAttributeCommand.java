/*
 * Adds an attribute of a given attribute type to an abstract-syntax node, either at a chosen
 * position or through the attribute's node reference. It detaches the attribute again on undo.
 */
package designer.command.designer;

import designer.model.DesignerModelManager;

import model.abstractsyntaxlayout.AbstractsyntaxlayoutFactory;
import model.abstractsyntaxlayout.Attribute;
import model.abstractsyntaxlayout.Node;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AttributeType;

public class CreateAttributeCommand extends Command {
	private static final String Label = "create attribute";
	private Node node;
	private Attribute attribute;
	private int index;

	private AttributeType attributeType;
	private AbstractsyntaxlayoutFactory abstractSFactory = DesignerModelManager.getAbstractsyntaxlayoutFactory();

	public CreateAttributeCommand() {
		super(Label);
	}

	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() {
		// Created once and kept, so a second execute reuses the same attribute.
		if (attribute == null) {
			attribute = abstractSFactory.createAttribute();
		}

		attribute.setAttributeType(attributeType);
		// Index -1, or one beyond the list size, falls back to setNode. E.g. with 2 attributes,
		// index 2 inserts at the end while index 5 uses setNode. An index never set stays 0 and
		// inserts first.
		if (index != -1 && index <= node.getAttributes().size()) {
			node.getAttributes().add(index, attribute);
		} else {
			attribute.setNode(node);
		}
	}

	@Override
	public void redo() {
		attribute.setAttributeType(attributeType);
		if (index != -1 && index < node.getAttributes().size()) {
			node.getAttributes().add(index, attribute);
		} else {
			attribute.setNode(node);
		}
	}

	@Override
	public void undo() {
		// Clearing the node reference detaches the attribute, and its type reference is cleared as
		// well.
		attribute.setNode(null);
		attribute.setAttributeType(null);
	}

	public AttributeType getAttributeType() {
		return attributeType;
	}

	public void setAttributeType(AttributeType attributeType) {
		this.attributeType = attributeType;
	}

	public Node getNode() {
		return node;
	}

	public void setNode(Node node) {
		this.node = node;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
