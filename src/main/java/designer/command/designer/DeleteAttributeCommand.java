/*
 * Removes a layout attribute from its node and its attribute type, remembering the node, type and
 * list position so undo can put it back in the same place. The layoutContainer field is only
 * stored and exposed through its accessors.
 */
package designer.command.designer;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Attribute;
import model.abstractsyntaxlayout.Node;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AttributeType;

/* ---------------------------------------------------------------------
 * This command deletes an attribute from a abstract syntax graph. The
 * command is stored as a designer command, so that the layout information
 * is restored too.
 * ---------------------------------------------------------------------
 */
public class DeleteAttributeCommand extends Command  {
	/**
	 * Label of this command.
	 */
	private static final String Label = 
		"delete attribute type";
	private LayoutContainer layoutContainer;
	private Node node;
	private Attribute attribute;
	/**
	 * Position of the attribute in its node's list, or -1 when it was the last entry; -1 tells
	 * undo it can simply reattach it at the end.
	 */
	private int index;
	private AttributeType attributeType;

	/**
	 * Constructor.
	 */
	public DeleteAttributeCommand() {
		super(Label);
	}

	@Override
	public boolean canExecute() {
		if (attribute == null) return false;
		return true;
	}

	@Override
	public void execute() {
		node = attribute.getNode();
		attributeType = attribute.getAttributeType();
		// Example: with attributes [a, b, c], deleting b gives index 1 and undo reinserts at 1;
		// deleting c gives 2, which equals size-1, so index becomes -1 and undo reattaches through
		// setNode.
		index = node.getAttributes().indexOf(attribute);
		if (index == node.getAttributes().size()-1) index = -1;
		attribute.setNode(null);
		attribute.setAttributeType(null);
	}

	@Override
	public void redo() {
		attribute.setNode(null);
		attribute.setAttributeType(null);
	}

	@Override
	public void undo() {
		// The type is restored first, then the attribute goes back to its node either at its old
		// position or, for the last slot, by setting the node.
		attribute.setAttributeType(attributeType);
		if (index != -1) {
			// Inserting at the recorded index restores the original order; this relies on the
			// node's list holding the same entries as right after execute.
			node.getAttributes().add(index, attribute);
		} else {
			attribute.setNode(node);
		}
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

	public LayoutContainer getLayoutContainer() {
		return layoutContainer;
	}
	
	public void setLayoutContainer(LayoutContainer layoutContainer) {
		this.layoutContainer = layoutContainer;
	}
}
