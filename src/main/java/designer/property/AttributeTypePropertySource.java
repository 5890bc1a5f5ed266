package designer.property;

import designer.model.DesignerHelper;

import java.util.List;

import org.eclipse.ui.views.properties.IPropertyDescriptor;

import vlspec.VLSpec;
import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.AttributeType;

/**
 * Property source of an attribute type: its name, unique in the specification's alphabet, and its
 * Java type name.
 */
public class AttributeTypePropertySource extends NamePropertySource {

	public AttributeTypePropertySource(AttributeType attributeType, VLSpec vlspec) {
		this(attributeType, vlspec.getAlphabet());
	}

	/**
	 * A null alphabet makes name and type read-only.
	 */
	AttributeTypePropertySource(AttributeType attributeType, Alphabet alphabet) {
		super(attributeType, alphabet);
	}

	@Override
	protected void addPropertyDescriptors(List<IPropertyDescriptor> list) {
		super.addPropertyDescriptors(list);
		list.add(createTextDescriptor(DesignerHelper.PROPERTY_TYPE, "type")); //$NON-NLS-1$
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
