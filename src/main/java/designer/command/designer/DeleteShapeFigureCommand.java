package designer.command.designer;

import java.util.Vector;

import model.GraphLayout;
import model.LayoutContainer;
import model.LayoutElement;
import model.NodeSymbolComponents;
import model.ShapeFigureLayout;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Shape;

public class DeleteShapeFigureCommand extends Command {
	
	/**
	 * Command label for Undo/Redo operations.
	 */
	private static final String ConnectionCommand_Label = "delete shape figure";

	private LayoutContainer layoutContainer;
	
	private ShapeFigureLayout shapeFigureLayout;
	private LayoutElement parentShapeFigureLayout;
	
	private Shape shape;
	
	private Vector<DeleteNodeSymbolCommand> deleteNodeSymbols = new Vector<DeleteNodeSymbolCommand>();
	
	private Vector<LayoutElement> children;
	
	private designer.command.vlspec.DeleteShapeFigureCommand deleteShapeFigure = new designer.command.vlspec.DeleteShapeFigureCommand();
		
	public DeleteShapeFigureCommand() {
		super(ConnectionCommand_Label);
	}

	public boolean canExecute() {
		return true;
	}
	
	/**
	 * Deletes every node symbol of this shape's symbol type in all graph layouts, detaches the
	 * figure's children, deletes the shape in the type model, then clears the figure's parent and
	 * shape. Container, parent and shape are kept so undo can restore them.
	 */
	public void execute() {
		// Remember layout container and parent.
		layoutContainer = shapeFigureLayout.getLayoutContainer();
		parentShapeFigureLayout = shapeFigureLayout.getParent();
		
		// Remember shape and its symbol type.
		shape = shapeFigureLayout.getShape();
		SymbolType symbolType = null;		
		// A figure without a shape leaves symbolType null, so no node symbols are deleted.
		if (shape != null) {
			symbolType = shape.getSymbol();
		}
		
		// Remove all node symbols linked with the shape figures to be deleted from layout container
		for (GraphLayout graphLayout : layoutContainer.getGraphLayouts()) {
			// Iterates over a copy because deleting a node symbol can change the list being
			// walked.
			for (NodeSymbolComponents nsc : new Vector<NodeSymbolComponents>(graphLayout.getNodeSymbolComponents())) {
				if (symbolType != null && symbolType.equals(nsc.getSymbol().getSymbolType())) {
					DeleteNodeSymbolCommand deleteNodeSymbol = new DeleteNodeSymbolCommand();
					deleteNodeSymbol.setNodeSymbolComponents(nsc);
					deleteNodeSymbol.execute();
					deleteNodeSymbols.add(deleteNodeSymbol);					
				}
			}
		}
		
		// delete relationships
		children = new Vector<LayoutElement>(shapeFigureLayout.getChildren());
		for (LayoutElement child : children) {
			child.setParent(null);
		}
		
		// delete shape figure in type model
		deleteShapeFigure.setShape(shape);
		deleteShapeFigure.execute();
		
		// delete shape figure LayoutElement
		if (parentShapeFigureLayout != null) {
			shapeFigureLayout.setParent(null);			
		}
		shapeFigureLayout.setShape(null);
	}
	
	public void redo() {		
		// delete linked node symbols
		for (DeleteNodeSymbolCommand deleteNodeSymbol : deleteNodeSymbols) {
			deleteNodeSymbol.redo();
		}
		
		// delete relationships
		if (parentShapeFigureLayout != null) {
			shapeFigureLayout.setParent(null);			
		}
		for (LayoutElement child : children) {
			child.setParent(null);
		}

		// delete shape figure in type model
		deleteShapeFigure.redo();
		
		// delete shape figure LayoutElement
		shapeFigureLayout.setShape(null);
	}
	
	/**
	 * Runs in reverse order of execute: the layout element first, then the type model, then the
	 * children, then the dependent node symbols.
	 */
	public void undo() {
		// restore shape figure LayoutElement
		shapeFigureLayout.setShape(shape);
		if (parentShapeFigureLayout != null) {
			shapeFigureLayout.setParent(parentShapeFigureLayout);			
		}

		// restore shape figure in type model
		deleteShapeFigure.undo();
		
		// restore relationships
		for (LayoutElement child : children) {
			child.setParent(shapeFigureLayout);
		}
		
		// restore all node symbols linked with the shape figures to be deleted
		for (DeleteNodeSymbolCommand deleteNodeSymbol : deleteNodeSymbols) {
			deleteNodeSymbol.undo();
		}
	}

	public ShapeFigureLayout getShapeFigureLayout() {
		return shapeFigureLayout;
	}

	public void setShapeFigureLayout(ShapeFigureLayout shapeFigureLayout) {
		this.shapeFigureLayout = shapeFigureLayout;
	}
}
