package designer.property;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.AttributeType;

/**
 * Property source of the fixed attribute types "x" and "y": name and type, both read-only.
 */
public class UnChangeableAttributeTypePropertySource extends AttributeTypePropertySource {

	public UnChangeableAttributeTypePropertySource(AttributeType attributeType) {
		super(attributeType, (Alphabet) null);
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
	}
}
