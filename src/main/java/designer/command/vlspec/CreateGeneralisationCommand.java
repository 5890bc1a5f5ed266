/*
 * Makes one symbol type a subtype of another as one undoable command. execute first swaps the
 * child's own x, y, width and height attribute types for those of the topmost type in the parent's
 * super chain, reconnecting and then deleting each old one through sub-commands. It then gives
 * every symbol of the child and of its subtypes the parent chain's other attributes it lacks,
 * marking types as container nodes when their parent is one. All sub-commands and marked types are
 * kept so undo and redo can replay or reverse them.
 */
package designer.command.vlspec;

import designer.model.DesignerHelper;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Attribute;
import vlspec.rules.Symbol;

public class CreateGeneralisationCommand extends Command {

	private SymbolType childSymbolType; 
	private SymbolType parentSymbolType;
	/**
	 * One reconnect and one delete command per geometric attribute, held as fields so undo and
	 * redo act on the same instances execute configured.
	 */
	ReconnectAttributeCommand reconnectX = new ReconnectAttributeCommand();
	ReconnectAttributeCommand reconnectY = new ReconnectAttributeCommand();
	ReconnectAttributeCommand reconnectW = new ReconnectAttributeCommand();
	ReconnectAttributeCommand reconnectH = new ReconnectAttributeCommand();
	DeleteAttributeTypeCommand deleteX = new DeleteAttributeTypeCommand();
	DeleteAttributeTypeCommand deleteY = new DeleteAttributeTypeCommand();
	DeleteAttributeTypeCommand deleteW = new DeleteAttributeTypeCommand();
	DeleteAttributeTypeCommand deleteH = new DeleteAttributeTypeCommand();
	private Vector<CreateAttributeCommand> createAttributes = new Vector<CreateAttributeCommand>();
	private Vector<SymbolType> newContainers = new Vector<SymbolType>();

	public CreateGeneralisationCommand() {
		super("generalize");
	}
	
	public CreateGeneralisationCommand(String label) {
		super(label);;
	}
	
	/**
	 * The child must be set, as it is dereferenced here; the only condition checked is that it has
	 * no supertype yet.
	 */
	public boolean canExecute() {
		// false if child has already a parent type
		if (childSymbolType.getSuper() != null)
			return false;
		return true;
	}

	public void execute() {
				
		// reconnect and delete existing geometric attributes for child
		AttributeType oldXAttribute = DesignerHelper.getAttributeTypeByName(childSymbolType, "x");
		AttributeType oldYAttribute = DesignerHelper.getAttributeTypeByName(childSymbolType, "y");
		AttributeType oldWAttribute = DesignerHelper.getAttributeTypeByName(childSymbolType, "width");
		AttributeType oldHAttribute = DesignerHelper.getAttributeTypeByName(childSymbolType, "height");
		childSymbolType.setSuper(parentSymbolType);
		SymbolType oldestParent;
		// The loop has no body: its header alone climbs from the parent to the topmost supertype,
		// e.g. parent P with super R and R without one leaves oldestParent as R.
		for ( oldestParent = parentSymbolType; oldestParent.getSuper() != null; oldestParent = oldestParent.getSuper()) {}
		
		AttributeType newXAttribute = DesignerHelper.getAttributeTypeByName(oldestParent, "x");
		reconnectX.setOldAttributeType(oldXAttribute);
		reconnectX.setNewAttributeType(newXAttribute);
		reconnectX.execute();
		AttributeType newYAttribute = DesignerHelper.getAttributeTypeByName(oldestParent, "y");
		reconnectY.setOldAttributeType(oldYAttribute);
		reconnectY.setNewAttributeType(newYAttribute);
		reconnectY.execute();
		AttributeType newWAttribute = DesignerHelper.getAttributeTypeByName(oldestParent, "width");
		reconnectW.setOldAttributeType(oldWAttribute);
		reconnectW.setNewAttributeType(newWAttribute);
		reconnectW.execute();
		AttributeType newHAttribute = DesignerHelper.getAttributeTypeByName(oldestParent, "height");
		reconnectH.setOldAttributeType(oldHAttribute);
		reconnectH.setNewAttributeType(newHAttribute);
		reconnectH.execute();
		// Deletion runs only after all four reconnects have executed.
		deleteX.setAttributeType(oldXAttribute);
		deleteX.execute();
		deleteY.setAttributeType(oldYAttribute);
		deleteY.execute();
		deleteW.setAttributeType(oldWAttribute);
		deleteW.execute();
		deleteH.setAttributeType(oldHAttribute);
		deleteH.execute();
		
		addParentAttributes(childSymbolType, parentSymbolType);	
	}
	
	/**
	 * Called first with the child and its new parent, then once per subtype with that subtype and
	 * its own parent, so the walk covers the child's whole subtree; x, y, width and height are
	 * skipped at every level.
	 */
	private void addParentAttributes(SymbolType child, SymbolType parent) {
	
		for (SymbolType anchestor = parent ; anchestor != null; anchestor = anchestor.getSuper()) {
			for (AttributeType attributeType : anchestor.getAttributeType()) {
				if (!attributeType.getName().equals("x") && !attributeType.getName().equals("y"))
					if (!attributeType.getName().equals("width") && !attributeType.getName().equals("height")) {
						for (Symbol symbol : child.getSymbol()) {
							if (!containsAttribute(symbol, attributeType)) {
								int index = getAttributeIndex(attributeType);
								CreateAttributeCommand createAttribute = new CreateAttributeCommand();
								createAttribute.setAttributeType(attributeType);
								createAttribute.setSymbol(symbol);
								createAttribute.setIndex(index);
								createAttribute.execute();
								createAttributes.add(createAttribute);
							}
						}
					}
			}
		}
		// set containment role of child if parent is a container node
		if (!child.isContainerNode() && parent.isContainerNode()) {
			// Only types switched from false to true are recorded, so undo resets just those;
			// because recursion passes the updated child as parent, the flag spreads down: if P is
			// a container, child C is marked, then C's subtype D sees C as a container and is
			// marked too.
			child.setContainerNode(true);
			newContainers.add(child);
		}			
		for (SymbolType grandchild : child.getSub()) {
			addParentAttributes(grandchild, child);
		}
	}

	private int getAttributeIndex(AttributeType attributeType) {
		SymbolType attributeSymbolType = attributeType.getSymbolType();
		// Adds the attribute counts of all supertypes to the position in the owning type's list,
		// placing inherited attribute types ahead of its own.
		int index = attributeSymbolType.getAttributeType().indexOf(attributeType);
		for (SymbolType parent = attributeSymbolType.getSuper() ; parent != null; parent = parent.getSuper()) {
			index = index + parent.getAttributeType().size();
		}
		return index;
	}
	
	private boolean containsAttribute(Symbol symbol, AttributeType attributeType) {
		for (Attribute attribute : symbol.getAttribute()) {
			if (attribute.getAttributeType().equals(attributeType)) {
				return true;
			}
		}
		return false;
	}


	public void redo() {
		// set new parent and reconnect x, y, width, height
		childSymbolType.setSuper(parentSymbolType);
		reconnectX.redo();
		reconnectY.redo();
		reconnectW.redo();
		reconnectH.redo();
		deleteX.redo();
		deleteY.redo();
		deleteW.redo();
		deleteH.redo();
		// create new attributes
        for (CreateAttributeCommand createAttribute : createAttributes) {
                createAttribute.redo();
        }
        for (SymbolType newContainer : newContainers) {
        	newContainer.setContainerNode(true);
        }
	}

	/**
	 * The stages are undone in reverse of execute: created attributes, then deletions, then
	 * reconnections, then the supertype link and container flags.
	 */
	public void undo() {
		// delete new attributes
        for (CreateAttributeCommand createAttribute : createAttributes) {
                createAttribute.undo();
        }

        deleteX.undo();
		deleteY.undo();
		deleteW.undo();
		deleteH.undo();
        reconnectX.undo();
		reconnectY.undo();
		reconnectW.undo();
		reconnectH.undo();
		childSymbolType.setSuper(null);

		for (SymbolType newContainer : newContainers) {
			newContainer.setContainerNode(false);
		}
	}

	public SymbolType getChildSymbolType() {
		return childSymbolType;
	}

	public void setChildSymbolType(SymbolType childSymbolType) {
		this.childSymbolType = childSymbolType;
	}

	public SymbolType getParentSymbolType() {
		return parentSymbolType;
	}

	public void setParentSymbolType(SymbolType parentSymbolType) {
		this.parentSymbolType = parentSymbolType;
	}
}
