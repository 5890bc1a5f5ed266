/*
 * Deletes a node symbol type together with what hangs on its node in the abstract-syntax diagram.
 * For each edge at the node's anchors, execute chooses a sub-command by the edge's kind. After the
 * edges, it deletes the shape and icon figures and detaches their layout elements. Then it deletes
 * the vlspec type and the anchors, and unlinks the node. Every sub-command is kept, so redo can
 * replay them and undo can reverse them. setNode and setLayoutContainer must be called before
 * execute.
 */
package designer.command.designer;

import java.util.Vector;

import model.FigureKind;
import model.LayoutContainer;
import model.LayoutElement;
import model.ShapeFigureLayout;
import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.EdgeKind;
import model.abstractsyntaxlayout.Node;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;

public class DeleteNodeSymbolTypeCommand extends Command {
	
	private static final String Label = "delete node symbol type";
	private Container container;
	

	private LayoutContainer layoutContainer;
	private Node node;
	

	protected SymbolType symbolType;

	private LayoutElement layoutElement;
	/**
	 * Holds the ICON_FIGURE layout element for the type, just as layoutElement holds the
	 * SHAPE_FIGURE one.
	 */
	private LayoutElement iconLayoutElement;
	
	private DeleteShapeFigureCommand deleteShapeFigure;
	private DeleteShapeFigureCommand deleteIconShapeFigure;
	private Vector<DeleteGeneralisationCommand> deleteGeneralisations=new Vector<DeleteGeneralisationCommand>();
	private Vector<DeleteContainmentEdgeCommand> deleteContainments=new Vector<DeleteContainmentEdgeCommand>();
	/**
	 * Nested commands, each of which deletes a whole edge symbol type reached over a LINK edge.
	 */
	private Vector <DeleteEdgeSymbolTypeCommand> deleteEdgeSymolTypes=new Vector<DeleteEdgeSymbolTypeCommand>();
	private Vector <DeleteAbstractAnchorCommand> deleteAnchors=new Vector<DeleteAbstractAnchorCommand>();
	
	
	
	private designer.command.vlspec.DeleteNodeSymbolTypeCommand deleteNodeSymbolType=new designer.command.vlspec.DeleteNodeSymbolTypeCommand();
	
	public DeleteNodeSymbolTypeCommand(){
		super(DeleteNodeSymbolTypeCommand.Label);
	}

	public DeleteNodeSymbolTypeCommand(String s){
		super(s);
	}
	
	public boolean canExecute(){
		
		return true;
	}

	public void execute(){		
			
		container=node.getContainer();
		symbolType=node.getSymbolType();
		
		for (Anchor anchor: node.getAnchors()){
			for (Edge edge: new Vector<Edge>(anchor.getSourceEdge())){
				
				// A LINK edge leads to the node of an edge symbol type, and that whole type is
				// deleted. Example: type A has an outgoing LINK to node E. The nested command
				// deletes every edge on E's anchors, this LINK included, and then E's type.
				if (edge.getKind()==EdgeKind.LINK){
				
					DeleteEdgeSymbolTypeCommand deleteEdgeSymbolType=new DeleteEdgeSymbolTypeCommand();
					// The layout container is passed on so that the nested command can find the
					// connection layout of the edge symbol type.
					deleteEdgeSymbolType.setNode(edge.getTargetAnchor().getNode());
					deleteEdgeSymbolType.setLayoutContainer(layoutContainer);
					deleteEdgeSymbolType.execute();
					deleteEdgeSymolTypes.add(deleteEdgeSymbolType);
				}else if (edge.getKind()==EdgeKind.GEN){
					DeleteGeneralisationCommand deleteGeneralisation=new DeleteGeneralisationCommand();
					deleteGeneralisation.setEdge(edge);
					deleteGeneralisation.execute();
					deleteGeneralisations.add(deleteGeneralisation);
				}else if (edge.getKind()==EdgeKind.CONTAIN){
					DeleteContainmentEdgeCommand deleteContainement=new DeleteContainmentEdgeCommand();
					deleteContainement.setEdge(edge);
					deleteContainement.execute();
					deleteContainments.add(deleteContainement);
				}
			}
			// For target edges, the source end is the other node. So for a LINK, the edge symbol
			// type node is found at the source anchor.
			for (Edge edge: new Vector<Edge>(anchor.getTargetEdge())){
				if (edge.getKind()==EdgeKind.LINK){
					DeleteEdgeSymbolTypeCommand deleteEdgeSymbolType=new DeleteEdgeSymbolTypeCommand();
					deleteEdgeSymbolType.setNode(edge.getSourceAnchor().getNode());
					deleteEdgeSymbolType.setLayoutContainer(layoutContainer);
					deleteEdgeSymbolType.execute();
					deleteEdgeSymolTypes.add(deleteEdgeSymbolType);
				}else if (edge.getKind()==EdgeKind.GEN){
					DeleteGeneralisationCommand deleteGeneralisation=new DeleteGeneralisationCommand();
					deleteGeneralisation.setEdge(edge);
					deleteGeneralisation.execute();
					deleteGeneralisations.add(deleteGeneralisation);
				}else if (edge.getKind()==EdgeKind.CONTAIN){
					DeleteContainmentEdgeCommand deleteContainement=new DeleteContainmentEdgeCommand();
					deleteContainement.setEdge(edge);
					deleteContainement.execute();
					deleteContainments.add(deleteContainement);
				}
			
			}
		}
		
		// The loop scans every layout element of the symbol type. A SHAPE_FIGURE element goes to
		// layoutElement and an ICON_FIGURE element to iconLayoutElement. If several elements of
		// one kind match, the last one wins.
		for (LayoutElement element: layoutContainer.getLayoutElements()){
			if (element.getAbstractType()==symbolType){
				if (element.getFigureKind()==FigureKind.SHAPE_FIGURE){
					layoutElement=element;
				} else if (element.getFigureKind()==FigureKind.ICON_FIGURE){
					iconLayoutElement=element;
				}
			}
		}
		
		// A figure is deleted only for a ShapeFigureLayout that has a shape. Otherwise the command
		// field stays null, and redo and undo check for that.
		if (layoutElement!=null && layoutElement instanceof ShapeFigureLayout ){
			if (((ShapeFigureLayout) layoutElement).getShape() != null ){
				deleteShapeFigure=new DeleteShapeFigureCommand();
				deleteShapeFigure.setShapeFigureLayout((ShapeFigureLayout)layoutElement);
				deleteShapeFigure.execute();
				
			}
		}
		
		if (iconLayoutElement!=null && iconLayoutElement instanceof ShapeFigureLayout ){
			if (((ShapeFigureLayout) iconLayoutElement).getShape() != null ){
				deleteIconShapeFigure=new DeleteShapeFigureCommand();
				deleteIconShapeFigure.setShapeFigureLayout((ShapeFigureLayout)iconLayoutElement);
				deleteIconShapeFigure.execute();
				
			}
		}
				
		// Both layout elements are detached without a null check, so execute requires that the
		// scan found one element of each kind.
		layoutElement.setLayoutContainer(null);
		iconLayoutElement.setLayoutContainer(null);
			
		deleteNodeSymbolType.setSymbolType(symbolType);
		deleteNodeSymbolType.execute();
		
		// The loop runs over a copy of the anchor list, so deleting anchors does not disturb it.
		for (Anchor anchor: new Vector<Anchor>(node.getAnchors())){
			DeleteAbstractAnchorCommand deleteAnchor=new DeleteAbstractAnchorCommand();
			deleteAnchor.setAnchor(anchor);
			deleteAnchor.execute();
			deleteAnchors.add(deleteAnchor);
		}
		
		node.setSymbolType(null);
		node.setContainer(null);
		
	}

	/**
	 * Redo replays the edge commands grouped by kind: containments first, then generalisations,
	 * then edge symbol types. After that come the figures, the vlspec type and the anchors.
	 */
	public void redo(){
		
		for (DeleteContainmentEdgeCommand deleteContainement: deleteContainments){
			deleteContainement.redo();
		}
		
		for (DeleteGeneralisationCommand deleteGeneralisation: deleteGeneralisations){
			deleteGeneralisation.redo();
		}

		for (DeleteEdgeSymbolTypeCommand deleteEdgeSymbolType: deleteEdgeSymolTypes){
			deleteEdgeSymbolType.redo();
		}
		
		if (deleteShapeFigure!=null){
			deleteShapeFigure.redo();
		}
		layoutElement.setLayoutContainer(null);
		
		if (deleteIconShapeFigure!=null){
			deleteIconShapeFigure.redo();
		}
		iconLayoutElement.setLayoutContainer(null);
		
		deleteNodeSymbolType.redo();
		
		for (DeleteAbstractAnchorCommand deleteAnchor: deleteAnchors){
			deleteAnchor.redo();
		}

		node.setSymbolType(null);
		node.setContainer(null);
	}

	/**
	 * Undo restores the node's links and the vlspec type first. Each layout element is reattached
	 * before its figure is restored. Then come generalisations, containments, edge symbol types
	 * and, last, the anchors.
	 */
	public void undo(){
		node.setSymbolType(symbolType);
		node.setContainer(container);
		
		deleteNodeSymbolType.undo();
	
		
		layoutElement.setLayoutContainer(layoutContainer);
		if (deleteShapeFigure!=null){
			deleteShapeFigure.undo();
		}
		
		iconLayoutElement.setLayoutContainer(layoutContainer);
		if (deleteIconShapeFigure!=null){
			deleteIconShapeFigure.undo();
		}
		
		for (DeleteGeneralisationCommand deleteGeneralisation: deleteGeneralisations){
			deleteGeneralisation.undo();
		}
		
		for (DeleteContainmentEdgeCommand deleteContainement: deleteContainments){
			deleteContainement.undo();
		}
		
		for (DeleteEdgeSymbolTypeCommand deleteEdgeSymbolType: deleteEdgeSymolTypes){
			deleteEdgeSymbolType.undo();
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
