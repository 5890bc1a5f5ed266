package designer.parts.tree;

import designer.DesignerPlugin;
import designer.model.TemplateContainer;
import designer.parts.AbstractProjectTreeEditPart;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import model.LayoutContainer;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.IPropertySource;

import vlspec.ModelElement;
import vlspec.abstractsyntax.Alphabet;

/**
 * This is the tree Edit Part which represents {@link Alphabet}, the container
 * for {@link SymbolType} and {@link LinkType}
 */
public class AlphabetTreeEditPart extends AbstractProjectTreeEditPart
{

	/**Container that represents the edge {@link SymbolType}s*/
	private TemplateContainer edgeContainer;
	/**Container that represents the node {@link SymbolType}s*/
	private TemplateContainer nodeContainer;

	/**
	 * Constructor for a <tt>AlphabetTreeEditPart</tt>.
	 */
	public AlphabetTreeEditPart(Object model, LayoutContainer layoutContainer)
	{
		super(model, layoutContainer);
		// The second argument tells the two containers apart; per the field comments,
		// edgeContainer holds the edge symbol types and nodeContainer the node symbol types.
		edgeContainer = new TemplateContainer(getAlphabet(), TemplateContainer.EDGE);
		nodeContainer = new TemplateContainer(getAlphabet(), TemplateContainer.NODE);
	}
	
	@Override
	public void activate()
	{
		// The containers are activated before super.activate() and deactivated after
		// super.deactivate(), so they are active whenever this part is.
		edgeContainer.activate();
		nodeContainer.activate();
		super.activate();
	}

	
	@Override
	public void deactivate()
	{
		super.deactivate();
		edgeContainer.deactivate();
		nodeContainer.deactivate();
		// Once cleared, the part cannot be activated again: activate() would throw a
		// NullPointerException on the null containers.
		edgeContainer = null;
		nodeContainer = null;
	}
	/**
	 * @see org.eclipse.gef.EditPart#register()
	 */
	@Override
	public void registerEditPart()
	{
		Map<Object, EditPart> map = getITViewer().getRefrencesEditParts();
		// The part is keyed by its Alphabet, and unregisterEditPart removes that same key.
		map.put(getAlphabet(), this);
	}

	/**
	 * @see org.eclipse.gef.EditPart#unregister()
	 */
	@Override
	public void unregisterEditPart()
	{
		Map<Object, EditPart> map = getITViewer().getRefrencesEditParts();
		map.remove(getAlphabet());
	}

	/**
	 * @see designer.parts.AbstractTypedRefrencedEditPart#getKeys()
	 */
	public List<Object> getKeys()
	{
		List<Object> list = new ArrayList<Object>();
		list.add(getAlphabet());
		return list;
	}
	
	public Alphabet getAlphabet()
	{
		return (Alphabet) getModel();
	}
	
	/**
	 * @see org.eclipse.gef.editparts.AbstractTreeEditPart#getModelChildren()
	 */
	protected List<TemplateContainer> getModelChildren()
	{
		List<TemplateContainer> list = new LinkedList<TemplateContainer>();
		// The node container comes first, so symbol types are listed above link types. The same
		// two instances are returned on every call, so the existing child parts stay matched to
		// them.
		list.add(nodeContainer);
		list.add(edgeContainer);
		return list;
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractTreeEditPart#getImage
	 */
	protected Image getImage()
	{
		return JFaceResources.getResources().createImage(ImageDescriptor.createFromFile(DesignerPlugin.class, "icons/alph.gif"));
	}
	
	
	/**
	 * @see org.eclipse.gef.editparts.AbstractTreeEditPart#getText
	 */
	protected String getText()
	{
		return "Alphabet";
	}
	
	@Override
	protected IPropertySource createPropertySource()
	{
		return null;
	}
	
	@Override
	protected void performDirectEdit()
	{
		//Do Nothing.
	}
	
	@Override
	public void handleMouse(int mouseEventType)
	{
		try
		{
			// Any mouse event type opens the view with this id. If the view fails to open, the
			// PartInitException is ignored.
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(
					"designer.AbstractSyntaxView");
		}
		catch (PartInitException e)
		{
		}
	}

	@Override
	public ModelElement getModelElement()
	{
		return getAlphabet();
	}
}
