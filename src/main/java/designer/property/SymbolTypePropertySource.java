package designer.property;

import designer.command.designer.CreateGeneralisationCommand;
import designer.command.designer.DeleteGeneralisationCommand;
import designer.command.designer.ReGeneralisationCommand;
import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;
import designer.util.VLSpecUtil;

import java.util.ArrayList;
import java.util.List;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.EdgeKind;
import model.abstractsyntaxlayout.Node;

import org.eclipse.gef.commands.Command;
import org.eclipse.ui.views.properties.ComboBoxPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;

/**
 * Property source of a symbol type: its name and, for a node type, its super type and its
 * container, on-root-container and iconifiable flags. Flags are shown as false/true choices. A
 * new super type goes through the generalisation commands of the abstract syntax layout, so the
 * generalisation edge follows it.
 */
public class SymbolTypePropertySource extends NamePropertySource {

	private final LayoutContainer layoutContainer;

	public SymbolTypePropertySource(SymbolType symbolType, LayoutContainer layoutContainer) {
		super(symbolType, symbolType.getAlphabet());
		this.layoutContainer = layoutContainer;
	}

	private SymbolType getSymbolType() {
		return (SymbolType) element;
	}

	@Override
	protected void addPropertyDescriptors(List<IPropertyDescriptor> list) {
		super.addPropertyDescriptors(list);
		if (getSymbolType().getRole() != SymbolRole.NODE)
			return;
		List<SymbolType> supers = getSuperChoices();
		String[] names = new String[supers.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = supers.get(i) == null ? "" : supers.get(i).getName(); //$NON-NLS-1$
		list.add(new ComboBoxPropertyDescriptor(DesignerHelper.PROPERTY_SUPER_TYPE, "super type", names)); //$NON-NLS-1$
		list.add(new ComboBoxPropertyDescriptor(DesignerHelper.PROPERTY_CONTAINER, "container", BOOLEANS)); //$NON-NLS-1$
		list.add(new ComboBoxPropertyDescriptor(DesignerHelper.PROPERTY_ON_ROOT_CONTAINER, "on root container", BOOLEANS)); //$NON-NLS-1$
		list.add(new ComboBoxPropertyDescriptor(DesignerHelper.PROPERTY_ICONIFIABLE, "iconifiable", BOOLEANS)); //$NON-NLS-1$
	}

	/**
	 * No super type (null) first, then every node type except this one and its subtypes, in the
	 * alphabet's order. The combo's values are indices into this list.
	 */
	private List<SymbolType> getSuperChoices() {
		List<SymbolType> choices = new ArrayList<SymbolType>();
		choices.add(null);
		List<SymbolType> subs = VLSpecUtil.getSubs(getSymbolType(), true);
		for (SymbolType type : getSymbolType().getAlphabet().getSymbolType()) {
			if (type.getRole() == SymbolRole.NODE && !subs.contains(type))
				choices.add(type);
		}
		return choices;
	}

	@Override
	public Object getPropertyValue(Object id) {
		switch ((Integer) id) {
		case DesignerHelper.PROPERTY_SUPER_TYPE:
			return getSuperChoices().indexOf(getSymbolType().getSuper());
		case DesignerHelper.PROPERTY_CONTAINER:
			return getSymbolType().isContainerNode() ? 1 : 0;
		case DesignerHelper.PROPERTY_ON_ROOT_CONTAINER:
			return getSymbolType().isOnRootContainer() ? 1 : 0;
		case DesignerHelper.PROPERTY_ICONIFIABLE:
			return getSymbolType().isIconifiable() ? 1 : 0;
		}
		return super.getPropertyValue(id);
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		switch ((Integer) id) {
		case DesignerHelper.PROPERTY_SUPER_TYPE:
			setSuper(getSuperChoices().get((Integer) value));
			return;
		case DesignerHelper.PROPERTY_CONTAINER:
			getSymbolType().setContainerNode(value.equals(1));
			return;
		case DesignerHelper.PROPERTY_ON_ROOT_CONTAINER:
			getSymbolType().setOnRootContainer(value.equals(1));
			return;
		case DesignerHelper.PROPERTY_ICONIFIABLE:
			getSymbolType().setIconifiable(value.equals(1));
			return;
		}
		super.setPropertyValue(id, value);
	}

	/**
	 * Deletes, moves or creates the generalisation edge that starts at this type's node. Its
	 * target is the first anchor of the new super type's node.
	 */
	private void setSuper(SymbolType superType) {
		if (superType == getSymbolType().getSuper())
			return;
		Container container = layoutContainer.getAbstractSyntaxContainer();
		Node node = container.getNode(getSymbolType());
		Edge edge = null;
		for (Anchor anchor : node.getAnchors()) {
			for (Edge e : anchor.getSourceEdge()) {
				if (e.getKind() == EdgeKind.GEN)
					edge = e;
			}
		}
		Command command;
		if (superType == null) {
			DeleteGeneralisationCommand delete = new DeleteGeneralisationCommand();
			delete.setEdge(edge);
			command = delete;
		} else if (edge != null) {
			ReGeneralisationCommand move = new ReGeneralisationCommand();
			move.setEdge(edge);
			move.setNewSourceAnchor(edge.getSourceAnchor());
			move.setNewTargetAnchor(container.getNode(superType).getAnchors().get(0));
			command = move;
		} else {
			edge = DesignerModelManager.getAbstractsyntaxlayoutFactory().createEdge();
			edge.setKind(EdgeKind.GEN);
			CreateGeneralisationCommand create = new CreateGeneralisationCommand();
			create.setLayoutContainer(layoutContainer);
			create.setEdge(edge);
			create.setSourceAnchor(node.getAnchors().get(0));
			create.setTargetAnchor(container.getNode(superType).getAnchors().get(0));
			command = create;
		}
		command.execute();
	}
}
