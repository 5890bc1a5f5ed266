/*
 * Creates a node symbol type with a unique name in the vlspec alphabet, together with its designer
 * layout. That layout is a shape-figure and an icon-figure layout element in the layout container,
 * plus an abstract-syntax Node with a centred anchor and attribute entries for x, y, width and
 * height. The symbol type and its four geometry attribute types come from the vlspec
 * CreateNodeSymbolTypeCommand. Undo detaches the node and both elements before undoing the inner
 * command, and redo restores them in the reverse order.
 */
package designer.command.designer;

import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;

import model.FigureKind;
import model.LayoutContainer;
import model.LayoutElement;
import model.ModelFactory;
import model.abstractsyntaxlayout.AbstractsyntaxlayoutFactory;
import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Attribute;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Node;
import model.abstractsyntaxlayout.NodeKind;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Dimension;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Point;

public class CreateNodeSymbolTypeCommand extends Command {

	private LayoutContainer layoutContainer;
	private Rectangle rectangle;
	private Node node;
	private Alphabet alphabet;
	private LayoutFactory lFactory = DesignerModelManager.getVLSpecLayoutFactory();
	private ModelFactory modelFactory = DesignerModelManager.getDesignerLayoutFactory();
	private AbstractsyntaxlayoutFactory abstractSLayoutFactory = DesignerModelManager.getAbstractsyntaxlayoutFactory();
	private Container container;
	private LayoutElement element;
	private LayoutElement iconLayoutElement;
	private Anchor anchor;
	private String name = "nodeSymbolType";
	private SymbolType symbolType;
	private AttributeType xAttr;
	private AttributeType yAttr;
	private AttributeType wAttr;
	private AttributeType hAttr;
	private designer.command.vlspec.CreateNodeSymbolTypeCommand createNodeSymbolType = new designer.command.vlspec.CreateNodeSymbolTypeCommand();

	public CreateNodeSymbolTypeCommand() {
		super("create symbol");
	}

	@Override
	public boolean canExecute() {
		// execute dereferences layoutContainer without a check, so it must be set before execute
		// even though this check always passes.
		return true;
	}

	@Override
	public void execute() {
		container = layoutContainer.getAbstractSyntaxContainer();
		alphabet = layoutContainer.getVlspec().getAlphabet();
		// The default or caller-given name is made unique within the alphabet and written back to
		// the field, so getName returns the final name after execute.
		name = DesignerHelper.getUniqueName(alphabet, name);
		createNodeSymbolType.setAlphabet(alphabet);
		createNodeSymbolType.setName(name);
		createNodeSymbolType.execute();
		symbolType = createNodeSymbolType.getNodeSymbolType();
		// The four geometry attribute types are taken from the inner command so the node's
		// attribute entries below can point to them.
		xAttr = createNodeSymbolType.getXAttr();
		yAttr = createNodeSymbolType.getYAttr();
		wAttr = createNodeSymbolType.getWidthAttr();
		hAttr = createNodeSymbolType.getHeightAttr();

		// Both layout elements are built by createShapeFigureLayout and differ only in their
		// figure kind.
		this.element = modelFactory.createShapeFigureLayout();
		element.setAbstractType(symbolType);
		element.setFigureKind(FigureKind.SHAPE_FIGURE);
		element.setLayoutContainer(layoutContainer);

		this.iconLayoutElement = modelFactory.createShapeFigureLayout();
		iconLayoutElement.setAbstractType(symbolType);
		iconLayoutElement.setFigureKind(FigureKind.ICON_FIGURE);
		iconLayoutElement.setLayoutContainer(layoutContainer);

		// A node supplied through setNode is reused, and its kind is left as given; only a new
		// node is set to NODE_SYMBOL_TYPE.
		if (node == null) {
			node = abstractSLayoutFactory.createNode();
			node.setKind(NodeKind.NODE_SYMBOL_TYPE);
		}

		this.anchor = abstractSLayoutFactory.createAnchor();
		// Relative coordinates of 0.5 and 0.5 place the anchor at the node's centre.
		anchor.setRelativeX(0.5);
		anchor.setRelativeY(0.5);
		anchor.setNode(node);
		// The local variable is reused four times; each Attribute stays in the model through its
		// setNode link to the node.
		Attribute attr = abstractSLayoutFactory.createAttribute();
		attr.setAttributeType(xAttr);
		attr.setNode(node);
		attr = abstractSLayoutFactory.createAttribute();
		attr.setAttributeType(yAttr);
		attr.setNode(node);
		attr = abstractSLayoutFactory.createAttribute();
		attr.setAttributeType(wAttr);
		attr.setNode(node);
		attr = abstractSLayoutFactory.createAttribute();
		attr.setAttributeType(hAttr);
		attr.setNode(node);
		node.setSymbolType(symbolType);

		// The node goes at the rectangle's x and y when a rectangle is given, and at (10,10)
		// otherwise; both branches set the dimension to -1 by -1.
		if (rectangle != null) {
			Point loc = lFactory.createPoint();
			loc.setX(rectangle.x);
			loc.setY(rectangle.y);
			node.setLocation(loc);
			Dimension dim = lFactory.createDimension();
			dim.setHeight(-1);
			dim.setWidth(-1);
			node.setDimension(dim);
		} else {
			Point loc = lFactory.createPoint();
			loc.setX(10);
			loc.setY(10);
			node.setLocation(loc);
			Dimension dim = lFactory.createDimension();
			dim.setHeight(-1);
			dim.setWidth(-1);
			node.setDimension(dim);
		}
		// The node is placed in the abstract-syntax container last, after its anchor, attributes
		// and geometry are complete.
		node.setContainer(container);
	}

	@Override
	public void redo() {
		createNodeSymbolType.redo();
		element.setLayoutContainer(layoutContainer);
		iconLayoutElement.setLayoutContainer(layoutContainer);
		node.setContainer(container);
	}

	@Override
	public void undo() {
		node.setContainer(null);
		element.setLayoutContainer(null);
		iconLayoutElement.setLayoutContainer(null);
		createNodeSymbolType.undo();
	}

	public LayoutContainer getLayoutContainer() {
		return layoutContainer;
	}

	public void setLayoutContainer(LayoutContainer layoutContainer) {
		this.layoutContainer = layoutContainer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Node getNode() {
		return node;
	}

	public void setNode(Node node) {
		this.node = node;
	}

	public Rectangle getRectangle() {
		return rectangle;
	}

	public void setRectangle(Rectangle rectangle) {
		this.rectangle = rectangle;
	}
}
