/*
 * Makes one symbol type a child of another and shows this as an edge in the abstract-syntax
 * diagram. The source anchor's node gives the child type and the target anchor's node gives the
 * parent. The vlspec command of the same name records the generalisation, then the child node's
 * attributes named x, y, width and height are removed through DeleteAttributeCommand instances
 * that are kept for undo and redo. Finally the caller-supplied edge is placed in the container
 * between the two anchors. The layout container, both anchors and the edge must be set before
 * execute.
 */
package designer.command.designer;

import java.util.Vector;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Attribute;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.Node;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;

public class CreateGeneralisationCommand extends Command {

	private LayoutContainer layoutContainer;	

	private SymbolType childSymbolType;
	private SymbolType parentSymbolType;
	
	private Node superNode;
	private Node subNode;
	
	private Anchor sourceAnchor;
	private Anchor targetAnchor;
	
	private Edge edge;
	
	private Container container;
 
	/**
	 * Delegate that records the parent–child relation in the abstract syntax.
	 */
	private designer.command.vlspec.CreateGeneralisationCommand createGeneralisation = new designer.command.vlspec.CreateGeneralisationCommand();
	
	/**
	 * Deletions made during execute, in order, so undo and redo replay exactly the attributes that
	 * were removed.
	 */
	private Vector<DeleteAttributeCommand> deleteAttributes = new Vector<DeleteAttributeCommand>();
	

	public CreateGeneralisationCommand() {
		super("generalize");
	}

	public CreateGeneralisationCommand(String label) {
		super(label);
	}

	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() {
		
		container = layoutContainer.getAbstractSyntaxContainer();
		
		// Direction comes from the anchors: the source side is the child and the target side is
		// the parent.
		subNode = sourceAnchor.getNode();
		superNode = targetAnchor.getNode();
		
		childSymbolType = subNode.getSymbolType();
		parentSymbolType = superNode.getSymbolType();
		
		createGeneralisation.setChildSymbolType(childSymbolType);
		createGeneralisation.setParentSymbolType(parentSymbolType);
		
		createGeneralisation.execute();
		
		// the child's layout attributes are removed from its node
		Vector<Attribute> toDelete = new Vector<Attribute>(subNode.getAttributes());
		
		// Iterating a copy keeps the loop independent of the node's attribute list, which the
		// delete commands may change; attributes with any other name stay on the node.
		for (Attribute attribute : toDelete) {			
			if (attribute.getAttributeType().getName().equals("x")) {
				DeleteAttributeCommand deleteXAttribute = new DeleteAttributeCommand();
				deleteXAttribute.setAttribute(attribute);
				deleteXAttribute.execute();
				deleteAttributes.add(deleteXAttribute);
			} else
			if (attribute.getAttributeType().getName().equals("y")) {
				DeleteAttributeCommand deleteYAttribute = new DeleteAttributeCommand();
				deleteYAttribute.setAttribute(attribute);
				deleteYAttribute.execute();
				deleteAttributes.add(deleteYAttribute);
			} else
			if (attribute.getAttributeType().getName().equals("width")) {
				DeleteAttributeCommand deleteWAttribute = new DeleteAttributeCommand();
				deleteWAttribute.setAttribute(attribute);
				deleteWAttribute.execute();
				deleteAttributes.add(deleteWAttribute);
			} else
			if (attribute.getAttributeType().getName().equals("height")) {
				DeleteAttributeCommand deleteHAttribute = new DeleteAttributeCommand();
				deleteHAttribute.setAttribute(attribute);
				deleteHAttribute.execute();
				deleteAttributes.add(deleteHAttribute);
			}
		}
		
		
		// The edge is attached only after the attribute deletions.
		edge.setContainer(container);
		edge.setSourceAnchor(sourceAnchor);
		edge.setTargetAnchor(targetAnchor);

	}	

	@Override
	public void redo() {
		createGeneralisation.redo();
		for (DeleteAttributeCommand deleteAttribute : deleteAttributes) {
			deleteAttribute.redo();
		}
		edge.setContainer(container);
		edge.setSourceAnchor(sourceAnchor);
		edge.setTargetAnchor(targetAnchor);
	}

	@Override
	public void undo() {
		// Undo runs in reverse phases: the edge is detached, the deleted attributes are restored,
		// then the generalisation is removed.
		edge.setContainer(null);
		edge.setSourceAnchor(null);
		edge.setTargetAnchor(null);
		for (DeleteAttributeCommand deleteAttribute : deleteAttributes) {
			deleteAttribute.undo();
		}
		createGeneralisation.undo();
	}
		
	public LayoutContainer getLayoutContainer() {
		return layoutContainer;
	}

	public void setLayoutContainer(LayoutContainer layoutContainer) {
		this.layoutContainer = layoutContainer;
	}

	public Anchor getSourceAnchor() {
		return sourceAnchor;
	}

	public void setSourceAnchor(Anchor sourceAnchor) {
		this.sourceAnchor = sourceAnchor;
	}

	public Anchor getTargetAnchor() {
		return targetAnchor;
	}

	public void setTargetAnchor(Anchor targetAnchor) {
		this.targetAnchor = targetAnchor;
	}

	public Edge getEdge() {
		return edge;
	}

	public void setEdge(Edge edge) {
		this.edge = edge;
	}
	
}
