package designer.property;

import designer.command.vlspec.ChangeModelElementNameCommand;
import designer.model.DesignerHelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

import vlspec.ModelElement;
import vlspec.abstractsyntax.Alphabet;

/**
 * Base of the property sources of the tree's elements: shows the element's name and renames it
 * through a {@link ChangeModelElementNameCommand}, checked by an {@link AlphabetCellEditorValidator}.
 * No property has a default, so none counts as set: the property sheet's command undoes a change
 * by setting the old value again.
 */
abstract class NamePropertySource implements IPropertySource {

	/** The choices of a combo box property that stands for a flag, in the order of its index. */
	protected static final String[] BOOLEANS = { "false", "true" }; //$NON-NLS-1$ //$NON-NLS-2$

	protected final ModelElement element;

	/**
	 * The alphabet whose names the new name must differ from; null makes the name read-only.
	 */
	private final Alphabet alphabet;

	NamePropertySource(ModelElement element, Alphabet alphabet) {
		this.element = element;
		this.alphabet = alphabet;
	}

	public Object getEditableValue() {
		return element;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		List<IPropertyDescriptor> list = new ArrayList<IPropertyDescriptor>();
		addPropertyDescriptors(list);
		return list.toArray(new IPropertyDescriptor[list.size()]);
	}

	/**
	 * Adds the name; subclasses add their own properties after it.
	 */
	protected void addPropertyDescriptors(List<IPropertyDescriptor> list) {
		PropertyDescriptor name = createTextDescriptor(DesignerHelper.PROPERTY_NAME, "name"); //$NON-NLS-1$
		if (alphabet != null)
			name.setValidator(new AlphabetCellEditorValidator(alphabet, element));
		list.add(name);
	}

	/**
	 * A descriptor edited as text, or a read-only one when there is no alphabet.
	 */
	protected PropertyDescriptor createTextDescriptor(Object id, String displayName) {
		return alphabet == null ? new PropertyDescriptor(id, displayName) : new TextPropertyDescriptor(id, displayName);
	}

	public Object getPropertyValue(Object id) {
		if (id.equals(DesignerHelper.PROPERTY_NAME))
			return element.getName();
		return null;
	}

	public void setPropertyValue(Object id, Object value) {
		if (id.equals(DesignerHelper.PROPERTY_NAME))
			rename(element, (String) value);
	}

	/**
	 * Renames with the command the tree's direct edit uses, which also renames an attribute
	 * type's attributes. Its blank-name check is skipped: the validator already refuses a blank
	 * name, and undo must be able to give a new NAC back its empty name.
	 */
	static void rename(ModelElement modelElement, String name) {
		ChangeModelElementNameCommand command = new ChangeModelElementNameCommand();
		command.setElement(modelElement);
		command.setName(name);
		command.execute();
	}

	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}
}
