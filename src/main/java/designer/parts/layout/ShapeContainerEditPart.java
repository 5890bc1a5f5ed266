package designer.parts.layout;

import designer.command.designer.CreateShapeFigureCommand;
import designer.command.designer.CreateTextFigureCommand;
import designer.command.designer.SetConstraintForShapeFigure;
import designer.command.vlspec.CreateAnchorCommand;
import designer.command.vlspec.SetConstraintForContainmentFigure;
import designer.model.DesignerHelper;
import designer.parts.AbstractGraphicalProjectEditPart;
import designer.util.VLSpecUtil;

import java.util.List;

import model.LayoutContainer;
import model.ShapeFigureLayout;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.geometry.Translatable;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Anchor;
import vlspec.layout.Shape;
import vlspec.layout.Text;

/**
 * Base of the layout view's parts that hold shapes: the diagram (which holds the root shape) and
 * the shapes (which hold child shapes, texts and anchors). It builds the commands of the
 * gestures its layout policies receive: create a shape, a polygon, an anchor or a dropped
 * attribute's text, move or resize a child.
 */
public abstract class ShapeContainerEditPart extends AbstractGraphicalProjectEditPart {

	/** Size of a shape drawn by a click without a drag. */
	static final Dimension DEFAULT_SIZE = new Dimension(100, 60);

	public ShapeContainerEditPart(Object model, LayoutContainer layoutContainer) {
		super(model, layoutContainer);
	}

	/** The layout element of the shape this part shows or, for the diagram, of its root shape. */
	public abstract ShapeFigureLayout getShapeFigureLayout();

	/** The diagram part of the view. */
	public LayoutDiagramEditPart getDiagram() {
		EditPart part = this;
		while (!(part instanceof LayoutDiagramEditPart))
			part = part.getParent();
		return (LayoutDiagramEditPart) part;
	}

	/** The symbol type whose layout the view shows. */
	public SymbolType getSymbolType() {
		return (SymbolType) getDiagram().getLayoutElement().getAbstractType();
	}

	/** The shape of this part, null for the diagram. */
	protected Shape getParentShape() {
		return null;
	}

	/**
	 * The command that adds the new object at r (relative to the layout of the content pane):
	 * a Shape (with its points when a polygon), an Anchor or a list dropped from the tree holding
	 * one attribute type of the view's symbol type or of a super type; null for anything else.
	 */
	public Command getCreateCommand(Object newObject, Rectangle r, PointList points) {
		Shape parent = getParentShape();
		if (newObject instanceof Shape) {
			// The diagram holds one root shape; another would replace it.
			if (parent == null && getShapeFigureLayout().getShape() != null)
				return null;
			CreateShapeFigureCommand command = new CreateShapeFigureCommand();
			command.setSymbolType(getSymbolType());
			if (parent == null)
				command.setShapeFigureLayout(getShapeFigureLayout());
			else
				command.setParentShapeFigureLayout(getShapeFigureLayout());
			command.setShape((Shape) newObject);
			command.setRectangle(r);
			command.setPolygonPoints(points);
			return command;
		}
		if (newObject instanceof Anchor && parent != null && getDiagram().isAnchorPaneVisible()) {
			Rectangle b = getContentPane().getClientArea();
			CreateAnchorCommand command = new CreateAnchorCommand();
			command.setAnchor((Anchor) newObject);
			command.setShapeFigure(parent);
			command.setRelativeX(Math.max(0, Math.min(1, (r.x + getLayoutOrigin().x - b.x) / (double) b.width)));
			command.setRelativeY(Math.max(0, Math.min(1, (r.y + getLayoutOrigin().y - b.y) / (double) b.height)));
			return command;
		}
		if (newObject instanceof List && ((List<?>) newObject).size() == 1 && parent != null
				&& ((List<?>) newObject).get(0) instanceof AttributeType) {
			AttributeType attributeType = (AttributeType) ((List<?>) newObject).get(0);
			if (!VLSpecUtil.getSupers(getSymbolType(), true).contains(attributeType.getSymbolType()))
				return null;
			CreateTextFigureCommand command = new CreateTextFigureCommand();
			command.setAttributeType(attributeType);
			command.setParent(parent);
			command.setRectangle(r);
			return command;
		}
		return null;
	}

	/**
	 * The command of a polygon's end or of a drop from the tree, with the request's absolute
	 * points and location made relative to the layout of the content pane.
	 */
	public Command getCreateCommand(Request request) {
		if (DesignerHelper.REQ_POLYGON_END.equals(request.getType())) {
			PointList points = ((PolygonRequest) request).getPoints().getCopy();
			translateToLayout(points);
			return getCreateCommand(((PolygonRequest) request).getNewObject(), points.getBounds().getCopy(),
					points.getCopy());
		}
		if (DesignerHelper.DROP_D_ACTION.equals(request.getType())) {
			Point p = ((CreateRequest) request).getLocation().getCopy();
			translateToLayout(p);
			return getCreateCommand(((CreateRequest) request).getNewObject(), new Rectangle(p, DEFAULT_SIZE), null);
		}
		return null;
	}

	/** Makes absolute coordinates relative to the layout of the content pane. */
	void translateToLayout(Translatable t) {
		getContentPane().translateToRelative(t);
		getContentPane().translateFromParent(t);
		Point origin = getLayoutOrigin();
		t.performTranslate(-origin.x, -origin.y);
	}

	/** True for the requests {@link #getCreateCommand(Request)} serves and the polygon's clicks. */
	static boolean isShapeRequest(Request request) {
		return DesignerHelper.REQ_POLYGON_START.equals(request.getType())
				|| DesignerHelper.REQ_POLYGON_BENDPOINT.equals(request.getType())
				|| DesignerHelper.REQ_POLYGON_END.equals(request.getType())
				|| DesignerHelper.DROP_D_ACTION.equals(request.getType());
	}

	/** The origin of the content pane's XY layout, or (0, 0). */
	protected Point getLayoutOrigin() {
		LayoutManager layout = getContentPane().getLayoutManager();
		if (layout instanceof XYLayout)
			return ((XYLayout) layout).getOrigin(getContentPane());
		return new Point();
	}

	/**
	 * Moves or resizes a child shape (and, inside a shape, its containment constraint) or moves a
	 * child text.
	 */
	public Command getChangeConstraintCommand(EditPart child, Rectangle r) {
		SetConstraintForContainmentFigure place = null;
		if (getParentShape() != null) {
			place = new SetConstraintForContainmentFigure();
			Object model = child.getModel();
			place.setContainmentConstraint(model instanceof Text ? ((Text) model).getConstraintToParent()
					: ((Shape) model).getConstraintToParent());
			place.setRectangle(r);
		}
		if (!(child instanceof ShapeEditPart))
			return place;
		SetConstraintForShapeFigure command = new SetConstraintForShapeFigure();
		command.setDesignerFigureNode(((ShapeEditPart) child).getShapeFigureLayout());
		command.setShape((Shape) child.getModel());
		command.setRectangle(r);
		return place == null ? command : command.chain(place);
	}

	/**
	 * Replaces the part of the given child by a new one, for a change its figure cannot follow
	 * (kind, points, sizes of a polygon).
	 */
	public void recreateChild(EditPart child) {
		int index = getChildren().indexOf(child);
		removeChild(child);
		addChild(createChild(child.getModel()), index);
	}

	/** The figure the anchors' markers are drawn on. */
	IFigure getAnchorLayer() {
		return getDiagram().getAnchorLayer();
	}
}
