/*
 * Turns each model object of the tree viewer into its tree edit part by testing its type in a
 * fixed order. Each created part gets the same layout model. Symbol types are the one case where
 * the choice also depends on the context part, so the same symbol type can be shown differently in
 * different branches. Any model that matches none of the tests gets a generic container part.
 */
package designer.parts.tree;

import designer.model.NacContainer;

import model.LayoutContainer;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

import vlspec.VLSpec;
import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Graph;
import vlspec.rules.Rule;
import vlspec.rules.RuleSet;
import vlspec.rules.StartGraph;

/**
 * This class, creates editparts -according to passed models- for TreeViewer Editparts.
 * 
 */
public class AlphabetTreePartFactory implements EditPartFactory
{
	// The layout model
	LayoutContainer layoutModel;

	/**
	 * Constructor for a <tt>AlphabetTreePartFactory</tt>.
	 * 
	 * @param layoutModel
	 *            Parts layout Model
	 */
	public AlphabetTreePartFactory(LayoutContainer layoutModel)
	{
		// Kept and handed to every edit part this factory creates.
		this.layoutModel = layoutModel;
	}

	/**
	 * @see org.eclipse.gef.EditPartFactory#createEditPart(org.eclipse.gef.EditPart,
	 *      java.lang.Object)
	 */
	public EditPart createEditPart(EditPart context, Object model)
	{
		// The tests run in sequence and the first match wins, so a model that fits several of
		// these types gets the earlier part.
		if (model instanceof VLSpec)
			return new VlspecTreeEditPart(model, layoutModel);
		else if(model instanceof Alphabet)
			return new AlphabetTreeEditPart(model, layoutModel);
		else if (model instanceof AttributeType)
			return new AttributeTypeTreeEditPart(model, layoutModel);
		else if (model instanceof SymbolType)
		{
			// Needs a non-null context. A symbol type whose context part sits directly under an
			// alphabet part, such as one listed in the alphabet's node or edge container, gets the
			// full symbol type part. Elsewhere it gets the content variant, which has no children
			// and handles no requests.
			if (context.getParent() instanceof AlphabetTreeEditPart)
				return new SymbolTypeTreeEditPart(model, layoutModel);
			else
				return new ContentSymbolTypeTreeEditPart(model, layoutModel);
		}
		else if (model instanceof LinkType)
			return new LinkTypeTreeEditPart(model, layoutModel);
		else if (model instanceof RuleSet)
			return new RuleSetTreeEditPart(model, layoutModel);
		else if (model instanceof Rule)
			return new RuleTreeEditPart(model, layoutModel);
		else if (model instanceof NacContainer)
			return new NacContainerTreeEditPart(model, layoutModel);
		else if (model instanceof Graph)
			return new GraphTreeEditPart((Graph) model, layoutModel);
		else if (model instanceof StartGraph)
			return new StartGraphTreeEditPart((StartGraph) model, layoutModel);
		else
			return new ModelElementContainerTreeEditPart(model, layoutModel);
	}
}
