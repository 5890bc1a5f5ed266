/*
 * Deletes an attribute type together with the layout attribute that shows it on its node. The
 * attribute is either given directly or looked up from the attribute type's symbol type through
 * the layout container's abstract syntax; the nested vlspec command then removes the type itself.
 * Undo reverses the nested command first and then puts the attribute back on its node at its old
 * position.
 */
package designer.command.designer;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Attribute;
import model.abstractsyntaxlayout.Node;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;

/* ---------------------------------------------------------------------
 * This command deletes an attribute type from a abstract syntax graph. The
 * command is stored as a designer command, so that the layout information
 * is restored too.
 * ---------------------------------------------------------------------
 */
public class DeleteAttributeTypeCommand extends Command  {
	/**
	 * Label of this command.
	 */
	private static final String Label = "delete attribute type";
	private LayoutContainer layoutContainer;
	private Node node;
	private Attribute attribute;
	private int index;
	private AttributeType attributeType;

	/**
	 * Nested command that removes the attribute type from the specification; this class handles
	 * only the layout attribute around it.
	 */
	private designer.command.vlspec.DeleteAttributeTypeCommand deleteAttributeType =
			new designer.command.vlspec.DeleteAttributeTypeCommand();

	/**
	 * Constructor.
	 */
	public DeleteAttributeTypeCommand() {
		super(Label);
	}

	@Override
	public boolean canExecute() {
		// Executable when an attribute is given, or when both a container and a type are given so
		// the attribute can be looked up.
		if (attribute == null && (layoutContainer == null || attributeType == null)) return false;
		return true;
	}

	@Override
	public void execute() {
		if (attribute == null) {
			// Lookup path: attribute type, then its symbol type, then the node for that symbol
			// type in the container's abstract syntax, then that node's attribute for the type.
			SymbolType symbolType = attributeType.getSymbolType();
			node = layoutContainer.getAbstractSyntaxContainer().getNode(symbolType);
			attribute = node.getAttribute(attributeType);
		} else {
			node = attribute.getNode();
		}
		index = node.getAttributes().indexOf(attribute);
		// The last position is recorded as -1 so undo reattaches through setNode; with three
		// attributes, position 2 becomes -1.
		if (index == node.getAttributes().size()-1) index = -1;
		if (attribute != null) {
			attribute.setNode(null);
	        // The type handed on is read from the attribute itself, so the nested command deletes
	        // the type linked to this attribute.
	        deleteAttributeType.setAttributeType(attribute.getAttributeType());
	        deleteAttributeType.execute();
		}
	}

	@Override
	public void redo() {
		if (attribute != null) {
			attribute.setNode(null);
	        deleteAttributeType.redo();
		}
	}

	@Override
	public void undo() {
		if (attribute != null) {
	        // The attribute type is restored before the attribute is reattached to its node.
	        deleteAttributeType.undo();
			if (index != -1) {
				node.getAttributes().add(index, attribute);
			} else {
				attribute.setNode(node);
			}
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
