/*
 * Configures a caller-supplied layout shape for a symbol type with default geometry, layout,
 * border and colours. It then either marks the shape as a primary or icon shape or nests it under
 * a parent shape through a containment constraint. execute derives the name, sizes the shape from
 * a polygon point list or a rectangle, and links the symbol type and, for nested shapes, the
 * constraint. Redo and undo only relink or unlink the symbol type and the constraint; the other
 * settings made by execute stay on the shape.
 */
package designer.command.vlspec;

import designer.command.LayoutProvider;
import designer.model.DesignerModelManager;
import designer.model.PolygonShape;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.BorderLayout;
import vlspec.layout.Color;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.Dimension;
import vlspec.layout.LayoutFactory;
import vlspec.layout.LayoutKind;
import vlspec.layout.Point;
import vlspec.layout.Shape;
import vlspec.layout.ShapeKind;
import vlspec.layout.ShapeState;

public class CreateShapeFigureCommand extends Command {
	private static final String ConnectionCommand_Label = "create shape figure";

	private String name;

	private Shape shape;

	private Shape parentShape;

	private SymbolType symbolType;

	private LayoutFactory vlLayoutFactory = DesignerModelManager.getVLSpecLayoutFactory();

	private Rectangle rectangle;

	/**
	 * Read only for POLYGON shapes; other kinds take their size from rectangle, which must then be
	 * set.
	 */
	private PointList polygonPoints;

	private ContainmentConstraint containmentConstraint;
	
	private boolean isIconShape;

	public PointList getPolygonPoints() {
		return polygonPoints;
	}

	public void setPolygonPoints(PointList polygonPoints) {
		this.polygonPoints = polygonPoints;
	}

	public CreateShapeFigureCommand() {
		super(ConnectionCommand_Label);
	}

	public boolean canExecute() {
		if (shape == null || symbolType == null)
			return false;
		return true;
	}

	/**
	 * A parent takes precedence over the icon flag: parent "Box" with name "label" gives
	 * "subBox_label", an icon alone gives "label_icon", and otherwise the name is used as is.
	 */
	public void execute() {
		if(parentShape != null){
			shape.setName("sub" + parentShape.getName() + "_" + name);
		}else if(isIconShape){
			shape.setName(name + "_icon" );
		}else{
			shape.setName(name);
		}
		// shape setup
		if (shape.getKind() == ShapeKind.POLYGON) {
			PolygonShape ps = new PolygonShape(shape);
			ps.initilize(polygonPoints);
		} else {
			// Default size copies the rectangle's width and height, while maximum and minimum are
			// set to -1 in both dimensions.
			Dimension dim = vlLayoutFactory.createDimension();
			dim.setHeight(rectangle.height);
			dim.setWidth(rectangle.width);
			shape.setDefaultSize(dim);
			dim = vlLayoutFactory.createDimension();
			dim.setHeight(-1);
			dim.setWidth(-1);
			shape.setMaximumSize(dim);
			dim = vlLayoutFactory.createDimension();
			dim.setHeight(-1);
			dim.setWidth(-1);
			shape.setMinimumSize(dim);
			if (shape.getKind() == ShapeKind.ROUNDED_RETANGLE) {
				Dimension cornerDim = vlLayoutFactory.createDimension();
				cornerDim.setHeight(0);
				cornerDim.setWidth(0);
				shape.setCornerDimension(cornerDim);
			}
			// layout
			BorderLayout layout = vlLayoutFactory.createBorderLayout();
			layout.setHorisontalSpacing(5);
			layout.setVerticalSpacing(5);
			layout.setKind(LayoutKind.BORDER);
			shape.setLayoutManager(layout);
			// border
			shape.setBorderWidth(2);
			shape.setBorderStyle(Graphics.LINE_SOLID);
		}
		// Every kind, polygons included, gets a black border colour (0,0,0) and a white fill
		// (255,255,255).
		Color bCol = vlLayoutFactory.createColor();
		bCol.setBlue(0);
		bCol.setGreen(0);
		bCol.setRed(0);
		shape.setBorderColor(bCol);
		Color fCol = vlLayoutFactory.createColor();
		fCol.setBlue(255);
		fCol.setGreen(255);
		fCol.setRed(255);
		shape.setFillColor(fCol);
		// symbol
		shape.setSymbol(symbolType);
		// constraint to parent
		if (parentShape != null) {
			shape.setState(ShapeState.SECONDARY);
			containmentConstraint = vlLayoutFactory.createContainmentConstraint();
			// LayoutProvider shapes the constraint from the requested rectangle, using the
			// parent's current number of child constraints as the position.
			LayoutProvider.modifyConstraint(parentShape, containmentConstraint,
					parentShape.getConstraintToChild().size(), rectangle);
			// Falls back to a reference point of (0,0) when the provider set none.
			if (containmentConstraint.getReferencePoint() == null) {
				Point point = vlLayoutFactory.createPoint();
				point.setX(0);
				point.setY(0);
				containmentConstraint.setReferencePoint(point);
			}
			containmentConstraint.setChild(shape);
			containmentConstraint.setParent(parentShape);
		} else {
			// Top-level shapes become ICON when the icon flag is set and PRIMARY otherwise.
			shape.setState(isIconShape ? ShapeState.ICON : ShapeState.PRIMARY);
		}
	}

	public void redo() {
		shape.setSymbol(symbolType);
		if (parentShape != null) {
			containmentConstraint.setChild(shape);
			containmentConstraint.setParent(parentShape);
		}
	}

	public void undo() {
		if (parentShape != null) {
			containmentConstraint.setChild(null);
			containmentConstraint.setParent(null);
		}
		shape.setSymbol(null);
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	public Rectangle getRectangle() {
		return rectangle;
	}

	public void setRectangle(Rectangle rectangle) {
		this.rectangle = rectangle;
	}

	public Shape getShape() {
		return shape;
	}

	public void setShape(Shape shape) {
		this.shape = shape;
	}

	public SymbolType getSymbolType() {
		return symbolType;
	}

	public void setSymbolType(SymbolType symbolType) {
		this.symbolType = symbolType;
	}

	public Shape getParentShape() {
		return parentShape;
	}

	public void setParentShape(Shape parentShape) {
		this.parentShape = parentShape;
	}

	public boolean isIconShape() {
		return isIconShape;
	}

	public void setIconShape(boolean isIconShape) {
		this.isIconShape = isIconShape;
	}

}
