/*
 * Detaches a child symbol type from its parent as one undoable command made of nested commands:
 * four attribute type creations, four attribute reconnections and any number of attribute
 * deletions. execute runs them in that order and keeps each one. redo clears the parent and
 * replays them, and undo reverses them before restoring the parent. Both symbol types must be set
 * before execute.
 */
package designer.command.vlspec;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Attribute;
import vlspec.rules.Symbol;

// Gives the child its own x, y, width and height attribute types, moves the
// attributes of the oldest ancestor's default types over to them, removes the
// attributes inherited from the ancestors and drops the parent reference.
public class DeleteGeneralisationCommand extends Command {

	private SymbolType childSymbolType;
	private SymbolType parentSymbolType;
	
	/**
	 * Set from the nested create commands during execute; their getters return null until then.
	 */
	AttributeType xAttribute;
	AttributeType yAttribute;
	AttributeType wAttribute;
	AttributeType hAttribute;
	
	/**
	 * Each create and reconnect command is a single instance, executed once by execute and
	 * afterwards only toggled by undo and redo.
	 */
	CreateAttributeTypeCommand createX = new CreateAttributeTypeCommand();
	CreateAttributeTypeCommand createY = new CreateAttributeTypeCommand();
	CreateAttributeTypeCommand createW = new CreateAttributeTypeCommand();
	CreateAttributeTypeCommand createH = new CreateAttributeTypeCommand();
	
	ReconnectAttributeCommand reconnectX = new ReconnectAttributeCommand();
	ReconnectAttributeCommand reconnectY = new ReconnectAttributeCommand();
	ReconnectAttributeCommand reconnectW = new ReconnectAttributeCommand();
	ReconnectAttributeCommand reconnectH = new ReconnectAttributeCommand();
	
	/**
	 * Collects one deletion for each inherited attribute removed across the child and all its
	 * subtypes.
	 */
	private Vector<DeleteAttributeCommand> deleteAttributes = new Vector<DeleteAttributeCommand>();
	
	public DeleteGeneralisationCommand() {
		super("delete generalization");
	}

	public DeleteGeneralisationCommand(String label) {
		super(label);
	}

	@Override
	public boolean canExecute() {
		// The command applies only when the child has a parent to detach.
		if (childSymbolType.getSuper() == null) {
			return false;
		}
		return true;
	}

	@Override
	public void execute() {

		createX.setName("x");
		createX.setType("int");
		createX.setSymbolType(childSymbolType);
		createX.execute();

		createY.setName("y");
		createY.setType("int");
		createY.setSymbolType(childSymbolType);
		createY.execute();

		createW.setName("width");
		createW.setType("int");
		createW.setSymbolType(childSymbolType);
		createW.execute();

		createH.setName("height");
		createH.setType("int");
		createH.setSymbolType(childSymbolType);
		createH.execute();

		
		xAttribute = createX.getAttributeType();
		yAttribute = createY.getAttributeType();
		wAttribute = createW.getAttributeType();
		hAttribute = createH.getAttributeType();
		
		
		// Walks the super chain to the root type; for child C with parent P whose super is R, this
		// ends at R.
		SymbolType oldestParent = parentSymbolType;		
		while( oldestParent.getSuper() != null){
			oldestParent = oldestParent.getSuper();
		}
		
		// The root's first four attribute types are taken by position as the old x, y, width and
		// height types, so the root must hold at least four in that order.
		reconnectX.setOldAttributeType(oldestParent.getAttributeType().get(0));
		reconnectX.setNewAttributeType(xAttribute);
		reconnectX.execute();

		reconnectY.setOldAttributeType(oldestParent.getAttributeType().get(1));
		reconnectY.setNewAttributeType(yAttribute);
		reconnectY.execute();

		reconnectW.setOldAttributeType(oldestParent.getAttributeType().get(2));
		reconnectW.setNewAttributeType(wAttribute);
		reconnectW.execute();

		reconnectH.setOldAttributeType(oldestParent.getAttributeType().get(3));
		reconnectH.setNewAttributeType(hAttribute);
		reconnectH.execute();
		
		// Only the child being detached and its subtypes lose the inherited attributes.
		removeParentAttributes(childSymbolType, parentSymbolType);

		// The parent is cleared last.
		childSymbolType.setSuper(null);

	}
	
	
	/**
	 * Walks the ancestors from parent up to the root. For each attribute type not named x, y,
	 * width or height, it deletes the matching attribute of every symbol of child, then recurses
	 * into each subtype with the same parent. With R holding x, y, width, height and colour and P
	 * holding label, a symbol of C loses its colour and label attributes and keeps its geometry
	 * attributes.
	 */
	private void removeParentAttributes(SymbolType child, SymbolType parent){
		//removing all parent attributes for child. 
	
		//This temporal parent allows to iterate over the anchestors up to null.
		SymbolType anchestor = parent;
		
		while(anchestor != null){
			for( AttributeType parentAttributeType :  anchestor.getAttributeType()){
				if(!parentAttributeType.getName().equals("x") && !parentAttributeType.getName().equals("y") 
						&& !parentAttributeType.getName().equals("width") && !parentAttributeType.getName().equals("height")){
					for(Symbol symbol : child.getSymbol() ){
						Attribute attribute = getAttribute(symbol, parentAttributeType);
						if(attribute != null){
							DeleteAttributeCommand deleteAttribute = new DeleteAttributeCommand();
							deleteAttribute.setAttribute(attribute);
							deleteAttribute.execute();
							deleteAttributes.add(deleteAttribute);
						}						
					}
				}
			}
			anchestor = anchestor.getSuper();
		}
		
		for(SymbolType grandchild : child.getSub()){
			removeParentAttributes(grandchild, parent);
		}

	}
	
	/**
	 * Linear search over the symbol's attributes that returns the first one whose type equals the
	 * given type, or null when none does.
	 */
	private Attribute getAttribute(Symbol symbol, AttributeType parentAttribute){
		for(Attribute attribute : symbol.getAttribute()){
			if(parentAttribute.equals(attribute.getAttributeType())){
				return attribute;
			}
		}
		return null;
	}


	@Override
	public void redo() {

		childSymbolType.setSuper(null);

		createX.redo();
		createY.redo();
		createW.redo();
		createH.redo();
		
		reconnectX.redo();
		reconnectY.redo();
		reconnectW.redo();
		reconnectH.redo();
		
		Iterator<DeleteAttributeCommand> it = deleteAttributes.iterator();
		while(it.hasNext()){
			it.next().redo();
		}
		

	}


	@Override
	public void undo() {

		// Undo runs in reverse of execute: deleted attributes come back first, then the
		// reconnections and creations are undone, and the parent is restored last.
		Iterator<DeleteAttributeCommand> it = deleteAttributes.iterator();
		while(it.hasNext()){
			it.next().undo();
		}
	
		reconnectX.undo();
		reconnectY.undo();
		reconnectW.undo();
		reconnectH.undo();

		createX.undo();
		createY.undo();
		createW.undo();
		createH.undo();
		
		childSymbolType.setSuper(parentSymbolType);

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
	
	public AttributeType getXAttribute() {
		return xAttribute;
	}
	
	public AttributeType getYAttribute() {
		return yAttribute;
	}

	public AttributeType getWAttribute() {
		return wAttribute;
	}

	public AttributeType getHAttribute() {
		return hAttribute;
	}
	
	
}
