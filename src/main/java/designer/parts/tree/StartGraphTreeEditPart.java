package designer.parts.tree;

import model.LayoutContainer;

import vlspec.rules.StartGraph;

/**
 * Tree node of the start graph; a graph part like the others.
 */
public class StartGraphTreeEditPart extends GraphTreeEditPart {

	public StartGraphTreeEditPart(StartGraph model, LayoutContainer layoutModel) {
		super(model, layoutModel);
	}
}
