package designer.parts.abstractsyntax;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Attribute;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.Link;
import model.abstractsyntaxlayout.Node;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Makes the parts of the abstract-syntax view: the diagram, a box per symbol type with its
 * attributes, the edges between the boxes and their link labels.
 */
public class AbstractSyntaxEditPartFactory implements EditPartFactory {

	private final LayoutContainer layoutContainer;

	public AbstractSyntaxEditPartFactory(LayoutContainer layoutContainer) {
		this.layoutContainer = layoutContainer;
	}

	public EditPart createEditPart(EditPart context, Object model) {
		if (model instanceof Container)
			return new ContainerEditPart(model, layoutContainer);
		if (model instanceof Node)
			return new SymbolTypeNodeEditPart(model, layoutContainer);
		if (model instanceof Attribute)
			return new AttributeEditPart(model, layoutContainer);
		if (model instanceof Edge)
			return new EdgeEditPart(model);
		if (model instanceof Link)
			return new LinkLabelEditPart(model, layoutContainer);
		return null;
	}
}
