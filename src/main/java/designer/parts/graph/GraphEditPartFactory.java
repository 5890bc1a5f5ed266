package designer.parts.graph;

import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.LayoutContainer;
import model.NodeSymbolComponents;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Makes the parts of a graph viewer: the graph layout of a start graph, LHS, RHS or NAC as
 * contents, its node symbols and its edge symbols.
 */
public class GraphEditPartFactory implements EditPartFactory {

	/** The layout model the graphs belong to. */
	private final LayoutContainer layoutContainer;

	public GraphEditPartFactory(LayoutContainer lc) {
		this.layoutContainer = lc;
	}

	public EditPart createEditPart(EditPart context, Object model) {
		if (model instanceof GraphLayout)
			return new GraphLayoutEditPart((GraphLayout) model, layoutContainer);
		if (model instanceof NodeSymbolComponents)
			return new NodeSymbolEditPart((NodeSymbolComponents) model, layoutContainer);
		if (model instanceof EdgeSymbolComponents)
			return new EdgeSymbolEditPart((EdgeSymbolComponents) model);
		return null;
	}
}
