/*
 * Creates a shape figure for a symbol type by running a nested vlspec creation command and linking
 * the resulting shape to a layout object that records where the figure sits. The caller sets the
 * symbol type, shape and rectangle, and optionally a name, polygon points, parent layout and
 * prepared layout, before execute. Execute copies these into the nested command, runs it, then
 * wires the layout to the shape and parent. Redo and undo replay or reverse the nested command
 * together with the layout links, so the specification and the layout change as a pair.
 */
package designer.command.designer;

import designer.model.DesignerModelManager;

import model.FigureKind;
import model.ModelFactory;
import model.ShapeFigureLayout;

import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Point;
import vlspec.layout.Shape;

/* --------------------------------------------------------------------------
 * Command to create a shape figure for a certain symbol type together
 * with its layout information.
 * --------------------------------------------------------------------------
 */
public class CreateShapeFigureCommand extends Command  {

	
	/**
	 * Label of this command.
	 */
	private static final String ConnectionCommand_Label = "create shape figure";
	private String name;
	private ShapeFigureLayout shapeFigureLayout;
	private ShapeFigureLayout parentShapeFigureLayout;
	private Shape shape;
	private SymbolType symbolType;
	private LayoutFactory vlLayoutFactory = DesignerModelManager.getVLSpecLayoutFactory();
	private ModelFactory modelFactory = DesignerModelManager.getDesignerLayoutFactory();
	private Rectangle rectangle;
	private PointList polygonPoints;
	/**
	 * Nested command that changes the specification itself; this class adds only the layout side,
	 * and its redo and undo delegate to it.
	 */
	private designer.command.vlspec.CreateShapeFigureCommand createShapeFigure =
			new designer.command.vlspec.CreateShapeFigureCommand();
			
	/**
	 * Constructor for a new CreateShapeFigureCommand.
	 *
	 */
	public CreateShapeFigureCommand() {
		super(ConnectionCommand_Label);
	}

	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() {
		// With no explicit name the figure takes the symbol type's name, so symbolType must be set
		// before execute.
		if (name == null) name = symbolType.getName();
		// A layout supplied through setShapeFigureLayout is reused; a fresh one is created only
		// when none was given.
		if (shapeFigureLayout == null) 
			shapeFigureLayout = modelFactory.createShapeFigureLayout();
		shapeFigureLayout.setAbstractType(symbolType);
		createShapeFigure.setName(name);
		createShapeFigure.setShape(shape);
		if (parentShapeFigureLayout != null) 
			createShapeFigure.setParentShape(parentShapeFigureLayout.getShape());
		createShapeFigure.setSymbolType(symbolType);
		createShapeFigure.setRectangle(rectangle);
		createShapeFigure.setPolygonPoints(polygonPoints);
		// The layout's figure kind decides whether the figure is an icon, so a freshly created
		// layout uses whatever kind the factory gives it by default.
		createShapeFigure.setIconShape(shapeFigureLayout.getFigureKind() == FigureKind.ICON_FIGURE);
		createShapeFigure.execute();
		// The layout stores only the rectangle's top-left corner; a rectangle at (20, 30) with
		// size 100x50 gives a figure location of (20, 30). The rectangle must be set before
		// execute.
		Point figureLoc = vlLayoutFactory.createPoint();
		figureLoc.setX(rectangle.x);
		figureLoc.setY(rectangle.y);
		shapeFigureLayout.setFigureLocation(figureLoc);
		// The parent link is made only for nested figures; a root layout keeps no parent.
		if (parentShapeFigureLayout != null)
			shapeFigureLayout.setParent(parentShapeFigureLayout);
		shapeFigureLayout.setShape(shape);
	}

	@Override
	public void redo() {
		// The nested redo runs first so the shape exists again before the layout points back at
		// it.
		createShapeFigure.redo();
		if (parentShapeFigureLayout != null) 
			shapeFigureLayout.setParent(parentShapeFigureLayout);	
		shapeFigureLayout.setShape(shape);
	}

	/**
	 * The layout links are cleared before the nested figure creation is undone; a root layout
	 * (one without a parent layout) stays in its layout container.
	 */
	@Override
	public void undo() {
		if (parentShapeFigureLayout != null)
			shapeFigureLayout.setParent(null);
		shapeFigureLayout.setShape(null);
		createShapeFigure.undo();
	}

	public ShapeFigureLayout getShapeFigureLayout() {
		return shapeFigureLayout;
	}
	
	/**
	 * Lets a caller hand in a layout to fill instead of having execute create one; it takes effect
	 * only if called before execute.
	 */
	public void setShapeFigureLayout(ShapeFigureLayout shapeFigureLayout) {
		this.shapeFigureLayout = shapeFigureLayout;
	}
	
	// specific get / setters
	
	public String getName() {
		return name;
	}
	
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
	
	public PointList getPolygonPoints() {
		return polygonPoints;
	}

	public void setPolygonPoints(PointList polygonPoints) {
		this.polygonPoints = polygonPoints;
	}

	public ShapeFigureLayout getParentShapeFigureLayout() {
		return parentShapeFigureLayout;
	}

	public void setParentShapeFigureLayout(ShapeFigureLayout parentShapeFigureLayout) {
		this.parentShapeFigureLayout = parentShapeFigureLayout;
	}

	
}
