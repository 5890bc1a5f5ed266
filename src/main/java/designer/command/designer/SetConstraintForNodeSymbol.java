/*
 * Moves and resizes a node symbol and keeps its x, y, width and height attribute expressions
 * matching the new values. canExecute reads the current location and size into oldLocation and
 * oldSize, and undo later restores those values, so canExecute must run before execute, and
 * setLocation and setSize must be called before either. execute clamps the new size, applies
 * location and size, and then rewrites the matching attributes. The attributes it touches are kept
 * in fields, so redo and undo rewrite exactly those.
 */
package designer.command.designer;

import designer.util.VLSpecUtil;

import model.NodeSymbolComponents;

import org.eclipse.gef.commands.Command;

import vlspec.layout.Dimension;
import vlspec.layout.Point;
import vlspec.layout.Shape;
import vlspec.rules.Attribute;
import vlspec.rules.RHS;
import vlspec.rules.StartGraph;
import vlspec.rules.Symbol;

public class SetConstraintForNodeSymbol extends Command {
	private Point oldLocation;
	private Point newLocation;
	
	private Dimension newSize;
	private Dimension oldSize;
	
	private NodeSymbolComponents nodeSymbolComponents;
	
	private static final String Command_Label_Resize = "move command";
	
	/**
	 * These stay null when the symbol has no attribute of that name, or in the right-hand-side
	 * case none qualified; redo and undo then skip them.
	 */
	private vlspec.rules.Attribute xAttr;
	private vlspec.rules.Attribute yAttr;
	private vlspec.rules.Attribute hAttr;
	private vlspec.rules.Attribute wAttr;
	
	@Override
	public boolean canExecute() {
		// Without components the command cannot run. It is also refused when nothing would change.
		if (nodeSymbolComponents != null) {
			oldLocation = nodeSymbolComponents.getLocation();
			oldSize = nodeSymbolComponents.getSize();
			// For example, old (10,20) 50x30 and new (10,20) 60x30 differ only in width, which is
			// enough to return true.
			if (newLocation.getX() != oldLocation.getX()
					|| newLocation.getY() != oldLocation.getY()
					|| newSize.getWidth() != oldSize.getWidth()
					|| newSize.getHeight() != oldSize.getHeight()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void execute() {
		// adjustSize changes newSize in place before it is applied. The stored value is therefore
		// the clamped one, and redo reuses it without clamping again.
		adjustSize();
		nodeSymbolComponents.setLocation(newLocation);
		nodeSymbolComponents.setSize(newSize);

		Symbol symbol = nodeSymbolComponents.getSymbol();

		// In a start graph, every attribute named x, y, width or height is overwritten, whatever
		// its current expression.
		if (symbol.getGraph() instanceof StartGraph) {
			for (vlspec.rules.Attribute attribute : symbol.getAttribute()) {
				if (attribute.getName().equals("x")) {
					xAttr = attribute;
					// The number becomes its decimal text, so x = 42 is stored as the expression
					// "42".
					xAttr.setExpression(new Integer(newLocation.getX())
							.toString());
				}

				if (attribute.getName().equals("y")) {
					yAttr = attribute;
					yAttr.setExpression(new Integer(newLocation.getY())
							.toString());
				}

				if (attribute.getName().equals("width")) {
					wAttr = attribute;
					wAttr.setExpression(new Integer(newSize.getWidth())
							.toString());
				}

				if (attribute.getName().equals("height")) {
					hAttr = attribute;
					hAttr.setExpression(new Integer(newSize.getHeight())
							.toString());
				}
			}
		} else if (symbol.getGraph() instanceof RHS
				&& symbol.getInMapping().isEmpty()) {
			// only attributes that still hold the old plain value are updated
			for (vlspec.rules.Attribute attribute : symbol.getAttribute()) {

				// Position attributes are only rewritten for a symbol that has a container. Width
				// and height do not depend on this.
				boolean inContainer = symbol.getContainer() != null;

				if (inContainer && attribute.getName().equals("x")
						&& (oldLocation.getX() + "").equals(attribute.getExpression())) {
					xAttr = attribute;
					xAttr.setExpression(new Integer(newLocation.getX())
							.toString());
				}

				if (inContainer && attribute.getName().equals("y")
						&& (oldLocation.getY() + "").equals(attribute.getExpression())) {
					yAttr = attribute;
					yAttr.setExpression(new Integer(newLocation.getY())
							.toString());
				}

				if (attribute.getName().equals("width")
						&& (oldSize.getWidth() + "").equals(attribute.getExpression())) {
					wAttr = attribute;
					wAttr.setExpression(new Integer(newSize.getWidth())
							.toString());
				}

				if (attribute.getName().equals("height")
						&& (oldSize.getHeight() + "").equals(attribute.getExpression())) {
					hAttr = attribute;
					hAttr.setExpression(new Integer(newSize.getHeight())
							.toString());
				}
			}
		}

	}
	

	@Override
	public String getLabel() {
		return Command_Label_Resize;
	}

	@Override
	public void redo() {
		// This sets the same values execute applied; the attribute fields found by execute decide
		// which expressions are rewritten.
		nodeSymbolComponents.setLocation(newLocation);
		nodeSymbolComponents.setSize(newSize);

		if (xAttr != null) {
			xAttr.setExpression(new Integer(newLocation.getX()).toString());
		}
		if (yAttr != null) {
			yAttr.setExpression(new Integer(newLocation.getY()).toString());
		}
		if (wAttr != null) {
			wAttr.setExpression(new Integer(newSize.getWidth()).toString());
		}
		if (hAttr != null) {
			hAttr.setExpression(new Integer(newSize.getHeight()).toString());
		}

	}

	@Override
	public void undo() {
		// This restores the values captured in canExecute and puts their numbers back into the
		// remembered attributes.
		nodeSymbolComponents.setLocation(oldLocation);
		nodeSymbolComponents.setSize(oldSize);

		if (xAttr != null) {
			xAttr.setExpression(new Integer(oldLocation.getX()).toString());
		}
		if (yAttr != null) {
			yAttr.setExpression(new Integer(oldLocation.getY()).toString());
		}
		if (wAttr != null) {
			wAttr.setExpression(new Integer(oldSize.getWidth()).toString());
		}
		if (hAttr != null) {
			hAttr.setExpression(new Integer(oldSize.getHeight()).toString());
		}

	}

	public void setNodeSymbolComponents(NodeSymbolComponents nodeSymbolComponents) {
		this.nodeSymbolComponents = nodeSymbolComponents;
	}

	public void setLocation(Point p) {
		this.newLocation = p;
	}

	public void setSize(Dimension d) {
		newSize = d;
	}

	// clamps the new size to the primary shape's bounds; -1 means unbounded, and so does a missing
	// minimum size (a polygon drawn since the file was loaded has none)
	private void adjustSize() {
		// The limits come from the primary figure of the symbol's type, not from the symbol
		// itself.
		Shape shape = VLSpecUtil.getPrimaryFigure(nodeSymbolComponents
				.getSymbol().getSymbolType());
		Dimension maxDim = shape.getMaximumSize();
		Dimension minDim = shape.getMinimumSize();

		// For example, with a maximum width of 100 a requested 150 becomes 100, while a maximum of
		// -1 leaves 150 untouched.
		if (maxDim.getWidth() > -1 && newSize.getWidth() > maxDim.getWidth()) {
			newSize.setWidth(maxDim.getWidth());
		}
		if (maxDim.getHeight() > -1 && newSize.getHeight() > maxDim.getHeight()) {
			newSize.setHeight(maxDim.getHeight());
		}
		// Minimums are applied after maximums, so when a minimum exceeds the maximum the minimum
		// wins. For example, min 80 and max 60 turn a width of 70 into 80.
		if (minDim != null && minDim.getWidth() > -1 && newSize.getWidth() < minDim.getWidth()) {
			newSize.setWidth(minDim.getWidth());
		}
		if (minDim != null && minDim.getHeight() > -1
				&& newSize.getHeight() < minDim.getHeight()) {
			newSize.setHeight(minDim.getHeight());
		}
	}
}
