/*
 * Attaches an anchor to a shape after setting the anchor's relative position. Only anchors of kind
 * XY take relativeX and relativeY; any other kind is centred at 0.5, 0.5. undo detaches the anchor
 * by clearing both its shape figure and its definedAt shape, and redo sets both again without
 * touching the relative position.
 */
package designer.command.vlspec;

import org.eclipse.gef.commands.Command;

import vlspec.layout.Anchor;
import vlspec.layout.AnchorKind;
import vlspec.layout.Shape;

public class CreateAnchorCommand extends Command {
	private static final String Anchor_Label = "create Anchor";
	private Anchor anchor;
	private Shape shape;
	/**
	 * Both values default to 1, which an XY anchor receives when the setters are never called.
	 */
	private double relativeX = 1;
	private double relativeY = 1;
	
	public CreateAnchorCommand() {
		super(Anchor_Label);
	}

	@Override
	public boolean canExecute() {
		if (shape == null || anchor == null){
			return false;
		}
		return true;
	}

	@Override
	public void execute() {
		if(anchor.getKind() == AnchorKind.XY) {
			anchor.setRelativeX(relativeX);
			anchor.setRelativeY(relativeY);
		}
		else{
			anchor.setRelativeX(0.5);
			anchor.setRelativeY(0.5);
		}
		anchor.setDefinedAt(shape);
		anchor.setShapeFigure(shape);
		
	}

	@Override
	public void redo() {
		anchor.setShapeFigure(shape);
		anchor.setDefinedAt(shape);
		
	}

	@Override
	public void undo() {
		anchor.setShapeFigure(null);
		anchor.setDefinedAt(null);
		
	}
	
	public void setRelativeX(double x) {
		this.relativeX = x;
	}
	
	public void setRelativeY(double y) {
		this.relativeY = y;
	}

	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}

	public void setShapeFigure(Shape shapeFigure) {
		this.shape = shapeFigure;
	}


	
}
