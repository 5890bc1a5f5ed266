/*
 * Creates a new edge symbol type in a language's abstract syntax and draws it in the
 * abstract-syntax diagram as a node joined to two node symbol types. The vlspec command of the
 * same name creates the symbol type and its begin and end link types in the alphabet. This command
 * then builds the diagram side: a node for the new type with a centre anchor, one edge from the
 * begin type's anchor to that centre and one from the centre to the end type's anchor, each
 * carrying a link, plus a connection layout element. Callers set the layout container and the two
 * node symbol types, and may preset the node, name, anchors and rectangle. Undo detaches each
 * diagram piece before undoing the delegate, and redo reverses that.
 */
package designer.command.designer;

import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;

import java.util.LinkedList;
import java.util.List;

import model.FigureKind;
import model.LayoutContainer;
import model.LayoutElement;
import model.ModelFactory;
import model.abstractsyntaxlayout.AbstractsyntaxlayoutFactory;
import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.Link;
import model.abstractsyntaxlayout.Node;
import model.abstractsyntaxlayout.NodeKind;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Dimension;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Point;

public class CreateEdgeSymbolTypeCommand extends Command {
	
	private LayoutContainer layoutContainer;
	
	private Rectangle rectangle;
	
	private Node node;
	private Edge beginEdge;
	private Edge endEdge;
	private Link beginLink;
	private Link endLink;
	private Container container;
	
	private Anchor anchor;
	private Anchor beginAnchor;
	private Anchor endAnchor;
	
	private LayoutElement element;
	
	private SymbolType beginNodeSymbolType;
	private SymbolType endNodeSymbolType;
	private SymbolType edgeSymbolType;
	
	private String name;
	
	private String beginLinkName;
	private String endLinkName;
	
	private AbstractsyntaxlayoutFactory abstractSLayoutFactory = DesignerModelManager.getAbstractsyntaxlayoutFactory();	
	private ModelFactory modelFactory = DesignerModelManager.getDesignerLayoutFactory();
	private LayoutFactory lFactory = DesignerModelManager.getVLSpecLayoutFactory();
	
	/**
	 * Delegate for the alphabet side; its edge symbol type and its begin and end link types are
	 * read back after it runs.
	 */
	private designer.command.vlspec.CreateEdgeSymbolTypeCommand command = new designer.command.vlspec.CreateEdgeSymbolTypeCommand();
	
	public CreateEdgeSymbolTypeCommand(String label) {
		super(label);
	}
	
	public CreateEdgeSymbolTypeCommand() {
		super("create edge");
	}
	
	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() {
		Alphabet alphabet = layoutContainer.getVlspec().getAlphabet();
		container = layoutContainer.getAbstractSyntaxContainer();	
		
		// A node set through setNode is reused; otherwise a new node of kind EDGE_SYMBOL_TYPE is
		// made.
		if(node == null){
			node = abstractSLayoutFactory.createNode();
			node.setKind(NodeKind.EDGE_SYMBOL_TYPE);
		}
		if(name == null){
			name = "edgesymboltype";
		}
		// The name, given or defaulted to "edgesymboltype", is made unique against the alphabet
		// and stored back, so after execute the field holds the final name.
		name = DesignerHelper.getUniqueName(alphabet, name);
		
		command.setName(name);
		command.setAlphabet(alphabet);
		command.setBeginLinkName(beginLinkName);
		command.setEndLinkName(endLinkName);
		command.setBeginNodeSymbolType(beginNodeSymbolType);
		command.setEndNodeSymbolType(endNodeSymbolType);
		
		command.execute();
		
		edgeSymbolType = command.getEdgeSymbolType();
		
		// Centre anchor at relative (0.5, 0.5) of the new node; both edges meet here, the begin
		// edge as its target and the end edge as its source.
		anchor = abstractSLayoutFactory.createAnchor();
		anchor.setRelativeX(0.5);
		anchor.setRelativeY(0.5);
		anchor.setNode(node);
		
		// without a given anchor, use the first anchor of the node showing the symbol type
		if(beginAnchor == null){
			// Every node in the container is checked, so when several show the same symbol type
			// the anchor of the last match is kept. A matching node needs at least one anchor or
			// get(0) throws, and if no node matches the anchor stays null.
			for(Node node : container.getNodes()){
				if(node.getSymbolType().equals(beginNodeSymbolType)){
					beginAnchor = node.getAnchors().get(0);
				}
			}
		}
		
		if(endAnchor == null){
			for(Node node : container.getNodes()){
				if(node.getSymbolType().equals(endNodeSymbolType)){
					endAnchor = node.getAnchors().get(0);
				}
			}
		}
		
		// Both links get location (3, 3), each in its own point object.
		Point loc = lFactory.createPoint();
		loc.setX(3);
		loc.setY(3);
		
		beginLink = abstractSLayoutFactory.createLink();
		beginLink.setLinkType(command.getBeginLinkType());;	
		beginLink.setLocation(loc);
		
		beginEdge = abstractSLayoutFactory.createEdge();		
		beginEdge.setContainer(container);
		beginEdge.setSourceAnchor(beginAnchor);
		beginEdge.setTargetAnchor(anchor);
		beginEdge.setLink(beginLink);
		
		loc = lFactory.createPoint();
		loc.setX(3);
		loc.setY(3);
		
		endLink = abstractSLayoutFactory.createLink();
		endLink.setLinkType(command.getEndLinkType());;	
		endLink.setLocation(loc);
		
		endEdge = abstractSLayoutFactory.createEdge();		
		endEdge.setContainer(container);
		endEdge.setSourceAnchor(anchor);
		endEdge.setTargetAnchor(endAnchor);
		endEdge.setLink(endLink);
		
		// The connection layout element ties the new type into the layout container with
		// FigureKind.CONNECTION.
		element = modelFactory.createConnectionLayout();
		element.setAbstractType(edgeSymbolType);
		element.setFigureKind(FigureKind.CONNECTION);
		element.setLayoutContainer(layoutContainer);
		
		// With a rectangle such as (40, 60, 120, 30), the node is placed at (40, 60) with width
		// 120 and height 30; without one it goes to (10, 10) with width and height -1.
		if(rectangle != null){			
			loc = lFactory.createPoint();
			loc.setX(rectangle.x);
			loc.setY(rectangle.y);
			node.setLocation(loc);
			
			Dimension dim = lFactory.createDimension();
			dim.setHeight(rectangle.height);			
			dim.setWidth(rectangle.width);
			node.setDimension(dim);
		}else{
			loc = lFactory.createPoint();
			loc.setX(10);
			loc.setY(10);
			node.setLocation(loc);
			
			Dimension dim = lFactory.createDimension();
			dim.setHeight(-1);			
			dim.setWidth(-1);
			node.setDimension(dim);
		}
		
		// The node joins the container last, after its location, size and symbol type are set.
		node.setSymbolType(command.getEdgeSymbolType());
		node.setContainer(container);
	}
	
	@Override
	public void redo() {
		command.redo();	
		// Redo replays the delegate first, so the symbol type exists again before the diagram
		// pieces are reattached; the anchors stored during execute are reused, not searched for
		// again.
		element.setLayoutContainer(layoutContainer);
		beginEdge.setSourceAnchor(beginAnchor);
		endEdge.setTargetAnchor(endAnchor);
		beginEdge.setContainer(container);
		endEdge.setContainer(container);
		node.setContainer(container);
	}
	
	@Override
	public void undo() {
		// Clearing the container links and the outer anchors removes the diagram pieces, and the
		// delegate is undone only after that.
		node.setContainer(null);
		beginEdge.setContainer(null);
		endEdge.setContainer(null);
		beginEdge.setSourceAnchor(null);
		endEdge.setTargetAnchor(null);
		element.setLayoutContainer(null);
		command.undo();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBeginNodeSymbolType(SymbolType beginNodeSymbolType) {
		this.beginNodeSymbolType = beginNodeSymbolType;
	}

	public void setEndNodeSymbolType(SymbolType endNodeSymbolType) {
		this.endNodeSymbolType = endNodeSymbolType;
	}

	/**
	 * Lists each symbol type in the alphabet whose role is NODE, in alphabet order;
	 * layoutContainer must be set first.
	 */
	public List<SymbolType> getNodeSymbolTypes(){
		List<SymbolType> list = new LinkedList<SymbolType>();
		for(SymbolType symb : layoutContainer.getVlspec().getAlphabet().getSymbolType()){
			if(symb.getRole() == SymbolRole.NODE){
				list.add(symb);
			}
		}
		return list;
	}

	public void setBeginLinkName(String linkName) {
		this.beginLinkName = linkName;
	}
	
	public void setEndLinkName(String linkName) {
		this.endLinkName = linkName;
	}
	
	public void setLayoutContainer(LayoutContainer layoutContainer) {
		this.layoutContainer = layoutContainer;
	}
	
	public Rectangle getRectangle() {
		return rectangle;
	}
	
	public void setRectangle(Rectangle rectangle) {
		this.rectangle = rectangle;
	}
	
	public Node getNode() {
		return node;
	}

	public void setNode(Node node) {
		this.node = node;
	}

	public Anchor getBeginAnchor() {
		return beginAnchor;
	}

	public void setBeginAnchor(Anchor beginAnchor) {
		this.beginAnchor = beginAnchor;
	}

	public Anchor getEndAnchor() {
		return endAnchor;
	}

	public void setEndAnchor(Anchor endAnchor) {
		this.endAnchor = endAnchor;
	}
	
}
