/*
 * Deletes an edge symbol type that the abstract-syntax diagram draws as a node, as one undoable
 * GEF command. execute works in a fixed order: it deletes every edge on the node's anchors, then
 * the type's connection layout if there is one, then the type itself in the vlspec model, then the
 * anchors, and finally unlinks the node. Each step is a sub-command stored in a field or vector,
 * so redo can replay the steps and undo can reverse them. setNode and setLayoutContainer must be
 * called before execute, because canExecute always returns true and checks neither.
 */
package designer.command.designer;

import java.util.Vector;

import model.ConnectionLayout;
import model.LayoutContainer;
import model.LayoutElement;
import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.Node;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;

public class DeleteEdgeSymbolTypeCommand extends Command {
	

	private static final String Label = "delete edge symbol type";
	
	private Container container;
	
	private LayoutContainer layoutContainer;
	private Node node;
	

	/**
	 * Taken from the node in execute and kept, because the node's link is cleared at the end and
	 * undo has to restore it.
	 */
	protected SymbolType symbolType;
	
	private LayoutElement layoutElement;
	
	/**
	 * One entry per deleted edge, in the order execute visited them: for each anchor, its source
	 * edges come before its target edges.
	 */
	private Vector<DeleteEdgeCommand> deleteEdges=new Vector<DeleteEdgeCommand>();
	
	private Vector <DeleteAbstractAnchorCommand> deleteAnchors=new Vector<DeleteAbstractAnchorCommand>();
	
	
	private DeleteConnectionCommand deleteConnection;
	private designer.command.vlspec.DeleteEdgeSymbolTypeCommand deleteEdgeSymbolType=new designer.command.vlspec.DeleteEdgeSymbolTypeCommand();
	
	public DeleteEdgeSymbolTypeCommand(){
		super(DeleteEdgeSymbolTypeCommand.Label);
	}

	public DeleteEdgeSymbolTypeCommand(String s){
		super(s);
	}
	
	public boolean canExecute(){
		return true;	
	}

	public void execute(){		
			
		container=node.getContainer();
		symbolType=node.getSymbolType();
		
		for (Anchor anchor: node.getAnchors()){
			// The loop runs over a copy of the anchor's edge list, so it does not depend on the
			// live list while edges are being deleted.
			for (Edge edge: new Vector<Edge>(anchor.getSourceEdge())){
				DeleteEdgeCommand deleteEdge=new DeleteEdgeCommand();
				deleteEdge.setEdge(edge);
				deleteEdge.execute();
				deleteEdges.add(deleteEdge);
			}
			for (Edge edge: new Vector<Edge>(anchor.getTargetEdge())){
				DeleteEdgeCommand deleteEdge=new DeleteEdgeCommand();
				deleteEdge.setEdge(edge);
				deleteEdge.execute();
				deleteEdges.add(deleteEdge);
			}
		}
		
		// Only a ConnectionLayout gets a delete command. For any other element, or none,
		// deleteConnection stays null, and redo and undo check for that.
		layoutElement=layoutContainer.getLayoutElement(symbolType);
		if (layoutElement instanceof ConnectionLayout){
			deleteConnection=new DeleteConnectionCommand();
			deleteConnection.setConnectionLayout((ConnectionLayout)layoutElement);
			deleteConnection.execute();

		}
			
		deleteEdgeSymbolType.setSymbolType(symbolType);
		deleteEdgeSymbolType.execute();
		
		// The loop runs over a copy of the anchor list, so deleting anchors does not disturb it.
		for (Anchor anchor: new Vector<Anchor>(node.getAnchors())){
			DeleteAbstractAnchorCommand deleteAnchor=new DeleteAbstractAnchorCommand();
			deleteAnchor.setAnchor(anchor);
			deleteAnchor.execute();
			deleteAnchors.add(deleteAnchor);
		}
		
		// The node is unlinked last, after its symbol type and container have been saved in fields
		// for undo.
		node.setSymbolType(null);
		node.setContainer(null);
		
	}

	public void redo(){
		for (DeleteEdgeCommand deleteEdge: deleteEdges){
			deleteEdge.redo();
		}
		
		if (deleteConnection!=null)
			deleteConnection.redo();

		
		deleteEdgeSymbolType.redo();
		
		for (DeleteAbstractAnchorCommand deleteAnchor: deleteAnchors){
			deleteAnchor.redo();
		}

		node.setSymbolType(null);
		node.setContainer(null);
	}

	public void undo(){
		// The node's links are put back first. After that come the vlspec type, the connection
		// layout, the edges and then the anchors.
		node.setSymbolType(symbolType);
		node.setContainer(container);
		
		deleteEdgeSymbolType.undo();
	
		
		if (deleteConnection!=null){
						
			deleteConnection.undo();
		}
		
		for (DeleteEdgeCommand deleteEdge: deleteEdges){
			deleteEdge.undo();
		}
	
		for (DeleteAbstractAnchorCommand deleteAnchor: deleteAnchors){
			deleteAnchor.undo();
		}
		
	}
	
	public void setLayoutContainer(LayoutContainer layoutContainer) {
		this.layoutContainer = layoutContainer;
	}

	public Node getNode() {
		return node;
	}
	
	public void setNode(Node node) {
		this.node = node;
	}

}
