package designer.command.designer;

import designer.command.LayoutProvider;
import designer.model.DesignerModelManager;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AttributeType;
import vlspec.layout.Color;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.Font;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Point;
import vlspec.layout.Shape;
import vlspec.layout.Text;

/**
 * Creates the text figure of an attribute type inside a shape, the inverse of
 * {@link designer.command.delete.stable.DeleteTextFigureCommand}: a Text of the attribute type
 * (named as it, black on white, no border) joined to the parent shape by a containment
 * constraint placed as {@link LayoutProvider#modifyConstraint} places a new child.
 */
public class CreateTextFigureCommand extends Command {

	private static final String Label = "create textFigure";

	private AttributeType attributeType;

	private Shape parent;

	private Rectangle rectangle = new Rectangle();

	private Text text;

	private ContainmentConstraint constraint;

	private LayoutFactory vlLayoutFactory = DesignerModelManager.getVLSpecLayoutFactory();

	public CreateTextFigureCommand() {
		super(Label);
	}

	@Override
	public boolean canExecute() {
		return attributeType != null && parent != null;
	}

	@Override
	public void execute() {
		text = vlLayoutFactory.createText();
		text.setName(attributeType.getName());
		Font font = vlLayoutFactory.createFont();
		font.setName("Arial"); //$NON-NLS-1$
		font.setHeight(9);
		text.setFont(font);
		text.setFontColor(createColor(0, 0, 0));
		text.setFillColor(createColor(255, 255, 255));
		text.setBorderColor(createColor(0, 0, 0));
		text.setBorderStyle(Graphics.LINE_SOLID);
		text.setTextPosition(PositionConstants.CENTER);
		constraint = vlLayoutFactory.createContainmentConstraint();
		LayoutProvider.modifyConstraint(parent, constraint, parent.getConstraintToChild().size(), rectangle);
		// As for a new child shape, an ordered parent gives no reference point; (0, 0) keeps a
		// later switch to an XY layout working.
		if (constraint.getReferencePoint() == null) {
			Point point = vlLayoutFactory.createPoint();
			point.setX(0);
			point.setY(0);
			constraint.setReferencePoint(point);
		}
		constraint.setChild(text);
		redo();
	}

	@Override
	public void redo() {
		attributeType.getTextLayout().add(text);
		parent.getConstraintToChild().add(constraint);
	}

	@Override
	public void undo() {
		parent.getConstraintToChild().remove(constraint);
		attributeType.getTextLayout().remove(text);
	}

	private Color createColor(int r, int g, int b) {
		Color color = vlLayoutFactory.createColor();
		color.setRed(r);
		color.setGreen(g);
		color.setBlue(b);
		return color;
	}

	public void setAttributeType(AttributeType attributeType) {
		this.attributeType = attributeType;
	}

	public void setParent(Shape parent) {
		this.parent = parent;
	}

	/**
	 * Only x and y are read, and only by a parent with an XY layout.
	 */
	public void setRectangle(Rectangle rectangle) {
		this.rectangle = rectangle;
	}
}
