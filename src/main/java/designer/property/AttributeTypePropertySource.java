package designer.property;

import designer.model.DesignerHelper;

import java.util.List;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

import vlspec.VLSpec;
import vlspec.abstractsyntax.AttributeType;

/**
 * Property source of an attribute type: its name, unique in the specification's alphabet, and its
 * Java type name.
 */
public class AttributeTypePropertySource extends NamePropertySource {

	public AttributeTypePropertySource(AttributeType attributeType, VLSpec vlspec) {
		super(attributeType, vlspec.getAlphabet());
	}

	@Override
	protected void addPropertyDescriptors(List<IPropertyDescriptor> list) {
		super.addPropertyDescriptors(list);
		list.add(new TextPropertyDescriptor(DesignerHelper.PROPERTY_TYPE, "type")); //$NON-NLS-1$
	}

	@Override
	public Object getPropertyValue(Object id) {
		if (id.equals(DesignerHelper.PROPERTY_TYPE))
			return ((AttributeType) element).getType();
		return super.getPropertyValue(id);
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		if (id.equals(DesignerHelper.PROPERTY_TYPE))
			((AttributeType) element).setType((String) value);
		else
			super.setPropertyValue(id, value);
	}
}
