/*
 * Shows one attribute type as a leaf in the project tree, labelled with its name and type. It
 * registers itself in the viewer's reference map under its attribute type so other code can find
 * it from the model. It redraws its label when the name or type changes, and it answers drag
 * requests with the attribute type. Attributes named "x" or "y" are read-only here: they get an
 * unchangeable property source and skip direct editing.
 */
package designer.parts.tree;

import designer.DesignerPlugin;
import designer.action.TreeEditingManager;
import designer.model.DesignerHelper;
import designer.parts.AbstractProjectTreeEditPart;
import designer.parts.IDrugedEditPart;
import designer.parts.policies.AttributeTypeComponentEditPolicy;
import designer.parts.policies.RenameEditPolicy;
import designer.property.AlphabetCellEditorValidator;
import designer.property.AttributeTypePropertySource;
import designer.property.UnChangeableAttributeTypePropertySource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.LayoutContainer;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.IPropertySource;

import vlspec.ModelElement;
import vlspec.abstractsyntax.AbstractsyntaxPackage;
import vlspec.abstractsyntax.AttributeType;

/**
 * This is the Edit Part which represents {@link AttributeType}s. This Edit Part
 * is a {@link AbstractTreeEditPart} used to represent <tt>AttributeType</tt>.
 * This Edit Part is always a leaf, i.e.: doesn't have any child Edit Parts.
 */
public class AttributeTypeTreeEditPart extends AbstractProjectTreeEditPart
		implements IDrugedEditPart
{
	/**
	 * Constructor for a <tt>AttributeTypeTreeEditPart</tt>.
	 *
	 */
	public AttributeTypeTreeEditPart(Object model, LayoutContainer layoutModel)
	{
		super(model, layoutModel);
	}

	/**
	 * The component policy serves delete commands, and the direct edit policy serves renaming.
	 */
	protected void createEditPolicies()
	{
		// this edit policy to handle delete and delete all Commands
		installEditPolicy(
				EditPolicy.COMPONENT_ROLE,
				new AttributeTypeComponentEditPolicy());

		// this edit policy to handle direct edit command
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new RenameEditPolicy());
	}

	/**
	 * @see org.eclipse.gef.EditPart#register()
	 */
	@Override
	public void registerEditPart()
	{
		// The attribute type is the key, so a lookup by model object returns this part.
		Map<Object, EditPart> map = getITViewer().getRefrencesEditParts();
		map.put(getAttributeType(), this);
	}

	/**
	 * @see org.eclipse.gef.EditPart#unregister()
	 */
	@Override
	public void unregisterEditPart()
	{
		// Removes the same key that registerEditPart added.
		Map<Object, EditPart> map = getITViewer().getRefrencesEditParts();
		map.remove(getAttributeType());
	}

	/**
	 * @see designer.parts.AbstractTypedRefrencedEditPart#getKeys()
	 */
	public List<Object> getKeys()
	{
		// A single key, the attribute type, matching the key used in the reference map.
		List<Object> list = new ArrayList<Object>();
		list.add(getAttributeType());
		return list;
	}

	public AttributeType getAttributeType()
	{
		return (AttributeType) getModel();
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractTreeEditPart#getImage
	 */
	protected Image getImage()
	{
		return JFaceResources.getResources().createImage(ImageDescriptor.createFromFile(
				DesignerPlugin.class, DesignerHelper.IMAGE_ATTRIBUTE_TYPE));
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractTreeEditPart#getText
	 */
	protected String getText()
	{
		AttributeType att = getAttributeType();
		// For example, an attribute named "size" whose type prints as "int" is labelled
		// "size:int".
		return att.getName() + ":" + att.getType();
	}

	/**
	 * @see org.eclipse.gef.editparts.AbstractTreeEditPart#notifyChanged(Notification)
	 */
	public void notifyChanged(Notification notification)
	{
		// Only the label is redrawn for these IDs. All other changes are ignored, because this
		// part has no children to refresh.
		int featureId = notification.getFeatureID(AbstractsyntaxPackage.class);
		switch (featureId)
		{
		// name and type features
		case 0:
		case 1:
			refreshVisuals();
			break;
		default:
			break;
		}

	}

	public Object getContext()
	{
		// This part has no context of its own and takes the one from its parent context part.
		return getParentContextTreeEditPart().getContext();
	}

	@Override
	protected IPropertySource createPropertySource()
	{
		// The check is by name only. Editable attributes need the chain from symbol type to
		// alphabet to VLSpec to be present.
		if(getAttributeType().getName().equals("x")
				|| getAttributeType().getName().equals("y"))
			return new UnChangeableAttributeTypePropertySource(getAttributeType());
		else
			return new AttributeTypePropertySource(getAttributeType(), getAttributeType().getSymbolType().getAlphabet().getVlspec());
	}

	public boolean understandsRequest(Request req)
	{
		// Drag requests are accepted here before the superclass is asked.
		if (req.getType().equals(DesignerHelper.DRUG_D_ACTION))
			return true;
		return super.understandsRequest(req);
	}

	/**
	 * The dragged object is this part's attribute type.
	 */
	public ModelElement getDrugedObject()
	{
		return getAttributeType();
	}

	/**
	 * Perform the Direct Editing
	 */
	protected void performDirectEdit()
	{
		// Applies the same "x"/"y" rule as the property source, so these attributes can't be
		// renamed in place.
		if (getAttributeType().getName().equals("x")
				|| getAttributeType().getName().equals("y"))
			return;
		// The editing manager is built on the first edit and then reused. Its validator stays
		// bound to the alphabet the attribute had at that moment.
		if (manager == null)
		{
			ICellEditorValidator v = new AlphabetCellEditorValidator(
					getAttributeType().getSymbolType().getAlphabet(),
					getAttributeType());
			manager = new TreeEditingManager(this, v);
		}
		manager.show();
	}

	@Override
	public ModelElement getModelElement()
	{
		return getAttributeType();
	}
}
