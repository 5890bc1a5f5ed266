/*
 * Creates a new attribute type on a symbol type and a matching attribute on that type's
 * abstract-syntax node as one undoable step, by configuring and running two inner commands. Either
 * the node or the symbol type may be given. The other is looked up from the layout container's
 * abstract-syntax container or read from the node. Undo runs the inner commands in reverse, so the
 * attribute is detached before its type is undone.
 */
package designer.command.designer;

import designer.model.DesignerHelper;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Attribute;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Node;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.SymbolType;

public class CreateAttributeTypeCommand extends Command {
	private LayoutContainer layoutContainer;
	private SymbolType symbolType;
	private Node node;
	private Attribute attribute;
	/**
	 * Defaults used when the caller sets nothing. Index -1 means no fixed position in either inner
	 * command.
	 */
	private String type = "java.lang.String";
	private String name = "attribute_type";
	private int index = -1;

	private designer.command.vlspec.CreateAttributeTypeCommand createAttributeType = new designer.command.vlspec.CreateAttributeTypeCommand();
	private CreateAttributeCommand createAttribute = new CreateAttributeCommand();

	public CreateAttributeTypeCommand() {
		super("create attribute");
	}

	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() {
		Container container = layoutContainer.getAbstractSyntaxContainer();
		Alphabet alphabet = layoutContainer.getVlspec().getAlphabet();
		// The node is filled first so that, when only the node was given, the symbol type can then
		// be read from it.
		if (node == null) {
			node = container.getNode(symbolType);
		}
		if (symbolType == null) {
			symbolType = node.getSymbolType();
		}
		// The base name is replaced by one unique in the alphabet, so getName afterwards returns
		// the name actually used.
		name = DesignerHelper.getUniqueName(alphabet, name);

		createAttributeType.setName(name);
		createAttributeType.setType(type);
		createAttributeType.setSymbolType(symbolType);
		createAttributeType.setIndex(index);

		createAttributeType.execute();

		// The attribute type made by the first inner command is handed to the attribute, so the
		// two executes must run in this order.
		createAttribute.setAttributeType(createAttributeType.getAttributeType());
		createAttribute.setNode(node);
		createAttribute.setIndex(index);
		createAttribute.execute();
	}

	@Override
	public void redo() {
		createAttributeType.redo();
		createAttribute.redo();
	}

	@Override
	public void undo() {
		createAttribute.undo();
		createAttributeType.undo();
	}

	public Attribute getAttribute() {
		return attribute;
	}

	public void setAttribute(Attribute attribute) {
		this.attribute = attribute;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public LayoutContainer getLayoutContainer() {
		return layoutContainer;
	}

	public void setLayoutContainer(LayoutContainer layoutContainer) {
		this.layoutContainer = layoutContainer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Node getNode() {
		return node;
	}

	public void setNode(Node node) {
		this.node = node;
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
