package designer.property;

import designer.model.DesignerHelper;

import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

import vlspec.layout.Anchor;

/**
 * Property source of an anchor of a shape: its relative x and y, from 0 (left, top) to 1 (right,
 * bottom) of the shape's bounds. Like the other property sources no property counts as set, so
 * the property sheet's command undoes by setting the old value again.
 */
public class AnchorPropertySource implements IPropertySource {

	/** Accepts a number from 0 to 1. */
	private static final ICellEditorValidator VALIDATOR = new ICellEditorValidator() {
		public String isValid(Object value) {
			try {
				double d = Double.parseDouble((String) value);
				if (d >= 0 && d <= 1)
					return null;
			} catch (NumberFormatException e) {
			}
			return "0 .. 1"; //$NON-NLS-1$
		}
	};

	private final Anchor anchor;

	public AnchorPropertySource(Anchor anchor) {
		this.anchor = anchor;
	}

	public Object getEditableValue() {
		return anchor;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		TextPropertyDescriptor x = new TextPropertyDescriptor(DesignerHelper.PROPERTY_REL_X, "relative x"); //$NON-NLS-1$
		TextPropertyDescriptor y = new TextPropertyDescriptor(DesignerHelper.PROPERTY_REL_Y, "relative y"); //$NON-NLS-1$
		x.setValidator(VALIDATOR);
		y.setValidator(VALIDATOR);
		return new IPropertyDescriptor[] { x, y };
	}

	public Object getPropertyValue(Object id) {
		if (id.equals(DesignerHelper.PROPERTY_REL_X))
			return String.valueOf(anchor.getRelativeX());
		if (id.equals(DesignerHelper.PROPERTY_REL_Y))
			return String.valueOf(anchor.getRelativeY());
		return null;
	}

	public void setPropertyValue(Object id, Object value) {
		if (id.equals(DesignerHelper.PROPERTY_REL_X))
			anchor.setRelativeX(Double.parseDouble((String) value));
		else if (id.equals(DesignerHelper.PROPERTY_REL_Y))
			anchor.setRelativeY(Double.parseDouble((String) value));
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}
}
