package designer.property;

import designer.model.DesignerHelper;

import java.util.List;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

import vlspec.abstractsyntax.AttributeType;

/**
 * Property source of the fixed attribute types "x" and "y": name and type, both read-only.
 */
public class UnChangeableAttributeTypePropertySource extends NamePropertySource {

	public UnChangeableAttributeTypePropertySource(AttributeType attributeType) {
		super(attributeType, null);
	}

	@Override
	protected void addPropertyDescriptors(List<IPropertyDescriptor> list) {
		super.addPropertyDescriptors(list);
		list.add(new PropertyDescriptor(DesignerHelper.PROPERTY_TYPE, "type")); //$NON-NLS-1$
	}

	@Override
	public Object getPropertyValue(Object id) {
		if (id.equals(DesignerHelper.PROPERTY_TYPE))
			return ((AttributeType) element).getType();
		return super.getPropertyValue(id);
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
	}
}
