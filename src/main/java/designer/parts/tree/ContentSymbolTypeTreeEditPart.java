package designer.parts.tree;

import designer.model.TemplateContainer;
import designer.property.SymbolTypePropertySource;

import java.util.Collections;
import java.util.List;

import model.LayoutContainer;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.views.properties.IPropertySource;

import vlspec.ModelElement;
import vlspec.abstractsyntax.SymbolType;

/**This is similar to {@link SymbolTypeTreeEditPart}, but is used for symbol types
 * whose parent is not the alphabet; it has no children and handles no requests.
 */
public class ContentSymbolTypeTreeEditPart extends SymbolTypeTreeEditPart
{
	public ContentSymbolTypeTreeEditPart(Object model,
			LayoutContainer layoutModel) {
		super(model, layoutModel);
	}

	/**
	 * This part installs no policies, and its activate, deactivate, register and unregister
	 * methods are all empty. So none of that superclass behaviour runs, and the part never enters
	 * the viewer's reference map.
	 */
	@Override
	protected void createEditPolicies()
	{
		//Does nothing.
	}
	
	/**
	 * @see org.eclipse.gef.EditPart#activate()
	 */
	public void activate()
	{
	//Does Nothing.
	}
	
	/**
	 * @see org.eclipse.gef.EditPart#deactivate()
	 */
	public void deactivate()
	{
	//Does Nothing.
	}

	/** 
	 * @see org.eclipse.gef.EditPart#register()
	 */
	@Override
	public void registerEditPart()
	{
	//Does Nothing.
	}

	/**
	 * @see org.eclipse.gef.EditPart#unregister()
	 */
	@Override
	public void unregisterEditPart()
	{
	//Does Nothing.
	}

	@Override
	public SymbolType getSymbolType()
	{
		return (SymbolType) getModel();
	}
	
	@Override
	protected List<TemplateContainer> getModelChildren()
	{
		// The list is always empty and immutable, so this part never has children.
		return Collections.EMPTY_LIST;
	}
	
	@Override
	protected IPropertySource createPropertySource()
	{
		return new SymbolTypePropertySource(getSymbolType(), getLayoutContainer());
	}
	
	@Override
	public boolean understandsRequest(Request req)
	{
		// Every request is refused and getCommand returns null, so no command can be run from this
		// part.
		return false;
	}
	
	@Override
	public Command getCommand(Request request)
	{
		return null;
	}
	
	@Override
	public ModelElement getModelElement()
	{
		return getSymbolType();
	}
	
	@Override
	protected void performDirectEdit()
	{
	}
}
