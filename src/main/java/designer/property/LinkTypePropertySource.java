package designer.property;

import designer.model.DesignerHelper;

import java.util.List;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolType;

/**
 * Property source of a link type: its name, and read-only the names of the symbol types it
 * begins and ends at.
 */
public class LinkTypePropertySource extends NamePropertySource {

	public LinkTypePropertySource(LinkType linkType) {
		super(linkType, linkType.getAlphabet());
	}

	@Override
	protected void addPropertyDescriptors(List<IPropertyDescriptor> list) {
		super.addPropertyDescriptors(list);
		list.add(new PropertyDescriptor(DesignerHelper.PROPERTY_LINK_BEGIN, "begin")); //$NON-NLS-1$
		list.add(new PropertyDescriptor(DesignerHelper.PROPERTY_LINK_END, "end")); //$NON-NLS-1$
	}

	@Override
	public Object getPropertyValue(Object id) {
		if (id.equals(DesignerHelper.PROPERTY_LINK_BEGIN))
			return getName(((LinkType) element).getBegin());
		if (id.equals(DesignerHelper.PROPERTY_LINK_END))
			return getName(((LinkType) element).getEnd());
		return super.getPropertyValue(id);
	}

	/**
	 * The tree's link label also allows a missing end.
	 */
	private static String getName(SymbolType symbolType) {
		return symbolType == null ? "" : symbolType.getName(); //$NON-NLS-1$
	}
}
