/*
 * Removes a generalisation edge between two nodes of the abstract-syntax diagram. The node at the
 * edge's source anchor is the child and the node at its target anchor is the parent. execute reads
 * both symbol types and has the vlspec command delete the generalisation between them. It then
 * creates the attributes that command hands back and unlinks the edge. The anchors and container
 * are kept in fields so that undo can reattach the edge. setEdge must be called before execute.
 */
package designer.command.designer;

import java.util.Vector;

import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.Node;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;

public class DeleteGeneralisationCommand extends Command {
	

	private SymbolType childSymbolType;
	private SymbolType parentSymbolType;
	private Node superNode;
	private Node subNode;
	private Anchor sourceAnchor;
	private Anchor targetAnchor;
	
	private Edge edge;

	private Container container;

	
	/**
	 * Its getXAttribute through getHAttribute are read only after its execute has run, so the
	 * vlspec deletion has to come first.
	 */
	private designer.command.vlspec.DeleteGeneralisationCommand deleteGeneralisation=new designer.command.vlspec.DeleteGeneralisationCommand();
	/**
	 * Holds exactly four commands, for X, Y, W and H in that order. Both redo and undo walk this
	 * vector in the same order.
	 */
	private Vector<CreateAttributeCommand> createAttributes=new Vector<CreateAttributeCommand>();
	
	public DeleteGeneralisationCommand(){
		super("delete generalization");
	}
	
	public DeleteGeneralisationCommand(String s){
		super(s);
	}
	
	public boolean canExecute(){
		return true;	
	}

	public void execute(){		
			
			sourceAnchor=edge.getSourceAnchor();
			targetAnchor=edge.getTargetAnchor();
			// The container, the anchors and both nodes are read before the edge is unlinked,
			// because once the edge is unlinked these links are gone.
			container=edge.getContainer();
			subNode=sourceAnchor.getNode();
			superNode=targetAnchor.getNode();
			
			childSymbolType=subNode.getSymbolType();
			parentSymbolType=superNode.getSymbolType();
		
			deleteGeneralisation.setChildSymbolType(childSymbolType);
			deleteGeneralisation.setParentSymbolType(parentSymbolType);
			deleteGeneralisation.execute();
	
			// After the vlspec deletion, the x, y, width and height attributes it returns are added
			// to the child node at index 0 to 3. They are recorded so that redo and undo can replay
			// them.
			CreateAttributeCommand createXAttribute=new CreateAttributeCommand();
			createXAttribute.setAttributeType(deleteGeneralisation.getXAttribute());
			createXAttribute.setNode(subNode);
			createXAttribute.setIndex(0);
			createXAttribute.execute();
			
			CreateAttributeCommand createYAttribute=new CreateAttributeCommand();
			createYAttribute.setAttributeType(deleteGeneralisation.getYAttribute());
			createYAttribute.setNode(subNode);
			createYAttribute.setIndex(1);
			createYAttribute.execute();
			
			CreateAttributeCommand createWAttribute=new CreateAttributeCommand();
			createWAttribute.setAttributeType(deleteGeneralisation.getWAttribute());
			createWAttribute.setNode(subNode);
			createWAttribute.setIndex(2);
			createWAttribute.execute();
			
			CreateAttributeCommand createHAttribute=new CreateAttributeCommand();
			createHAttribute.setAttributeType(deleteGeneralisation.getHAttribute());
			createHAttribute.setNode(subNode);
			createHAttribute.setIndex(3);
			createHAttribute.execute();
			
			createAttributes.add(createXAttribute);
			createAttributes.add(createYAttribute);
			createAttributes.add(createWAttribute);
			createAttributes.add(createHAttribute);
			
			// The edge is unlinked only after the attributes are in place. The saved sourceAnchor,
			// targetAnchor and container are what undo restores.
			edge.setSourceAnchor(null);
			edge.setTargetAnchor(null);
			
			edge.setContainer(null);
			
	}

	public void redo(){
		deleteGeneralisation.redo();
		for (CreateAttributeCommand createAttribute: createAttributes){
			createAttribute.redo();
		}
		
		edge.setSourceAnchor(null);
		edge.setTargetAnchor(null);
		edge.setContainer(null);
	}

	public void undo(){
		// Undo restores the vlspec generalisation first, then removes the four attributes again.
		// Only after that are the container and both anchors given back to the edge.
		deleteGeneralisation.undo();
		for (CreateAttributeCommand createAttribute: createAttributes){
			createAttribute.undo();
		}
		
		edge.setContainer(container);
		edge.setSourceAnchor(sourceAnchor);
		edge.setTargetAnchor(targetAnchor);
	}

	

	public Edge getEdge() {
		return edge;
	}

	public void setEdge(Edge edge) {
		this.edge = edge;
	}

}
