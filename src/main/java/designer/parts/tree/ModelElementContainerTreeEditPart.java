/*
 * Folder node in the project tree whose behaviour depends on its TemplateContainer's type: spec
 * root, node symbols, edge symbols, links, attributes or content nodes. The wrapped element
 * supplies the children, and the label, icon and reaction to change events are chosen by the same
 * type. Only the spec-root folder adds itself as an adapter of its element, on activate, and
 * removes itself on deactivate.
 */
package designer.parts.tree;

import designer.DesignerPlugin;
import designer.model.TemplateContainer;
import designer.parts.AbstractProjectTreeEditPart;
import designer.parts.policies.DesignerTreeContainerEditPolicy;
import designer.parts.policies.ModelElementContainerTreePolicy;
import designer.property.AlphabetPropertySource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.LayoutContainer;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.views.properties.IPropertySource;

import vlspec.ModelElement;
import vlspec.VLSpec;
import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;

public class ModelElementContainerTreeEditPart extends AbstractProjectTreeEditPart{

	private static final String NODE = "Nodes";
	private static final String EDGE = "Edges";
	private static final String ATTRIBUTE = "Attributes";
	private static final String LINK = "Links";
	private static final String CONTENT = "Content Nodes";

	public ModelElementContainerTreeEditPart(Object model, LayoutContainer layoutModel) {
		super(model, layoutModel);
	}

	protected void createEditPolicies() {
		// Installed under the key "command under action"; the tree-container role handles
		// structural edits dropped onto the folder.
		installEditPolicy(new String("command under action"), new ModelElementContainerTreePolicy());
		installEditPolicy(EditPolicy.TREE_CONTAINER_ROLE,new DesignerTreeContainerEditPolicy());
	}

	public TemplateContainer getDesignerContainer() {
		return (TemplateContainer) getModel();
	}

	@Override
	protected List getModelChildren() {
		List list;
		switch (getDesignerContainer().getContainerType()) {
		case TemplateContainer.NODE: // node symbols
			list = new ArrayList<ModelElement>();
			for (SymbolType symbol : ((Alphabet)getDesignerContainer().getElement()).getSymbolType()){
				if (symbol.getRole()==SymbolRole.NODE)
					list.add(symbol);
			}
			return list;
		case TemplateContainer.EDGE: // edge symbols
			List listE = new ArrayList<ModelElement>();
			for (SymbolType symbol : ((Alphabet)getDesignerContainer().getElement()).getSymbolType()){
				if (symbol.getRole()==SymbolRole.EDGE)
					listE.add(symbol);
			}
			return listE;
		case TemplateContainer.LINK: // links
			List<LinkType> lList = new ArrayList<LinkType>();
			lList.addAll(((SymbolType)getDesignerContainer().getElement()).getEndLinkType());
			lList.addAll(((SymbolType)getDesignerContainer().getElement()).getBeginLinkType());
			return lList;
		case TemplateContainer.ATTRIBUTE: // attributes
			return ((SymbolType) getDesignerContainer().getElement()).getAttributeType();
		case TemplateContainer.VLSPEC: // specification root
			List<Object> alphList = new ArrayList<Object>();
			alphList.add(((VLSpec)getDesignerContainer().getElement()).getAlphabet());
			alphList.add(((VLSpec)getDesignerContainer().getElement()).getRuleSet());
			if (((VLSpec)getDesignerContainer().getElement()).getStartGraph()!=null)
				alphList.add(((VLSpec)getDesignerContainer().getElement()).getStartGraph());
			return alphList;
		case TemplateContainer.CONTENT: // content nodes
			return ((SymbolType)getDesignerContainer().getElement()).getContentTypes();
		default:
			break;
		}
		return Collections.EMPTY_LIST;
	}
	
	@Override
	public void activate() {
		// The isActive guard keeps the adapter from being added twice. Adding it before
		// super.activate means the root hears changes from the moment it is active.
		if (isActive())
			return;
		if (getDesignerContainer().getContainerType()==TemplateContainer.VLSPEC)
			getDesignerContainer().getElement().eAdapters().add(this);
		super.activate();
	}
	
	@Override
	public void deactivate() {
		if (!isActive())
			return;
		// Mirrors activate so that the adapter added there is removed exactly once.
		if (getDesignerContainer().getContainerType()==TemplateContainer.VLSPEC)
			getDesignerContainer().getElement().eAdapters().remove(this);
		super.deactivate();
	}
	
	@Override
	protected void refreshVisuals() {
		if (getWidget() instanceof Tree)
			return;
		super.refreshVisuals();
	}

	@Override
	protected Image getImage() {
		// The spec root shows spec.gif and every folder type shows box.gif.
		switch (getDesignerContainer().getContainerType()) {
		case TemplateContainer.VLSPEC:
			return JFaceResources.getResources().createImage(ImageDescriptor.createFromFile(DesignerPlugin.class, "icons/spec.gif"));
		}
		return JFaceResources.getResources().createImage(ImageDescriptor.createFromFile(DesignerPlugin.class, "icons/box.gif"));
	}

	@Override
	protected String getText() {
		// The spec root is labelled with its element's name, and an unknown type shows the literal
		// text "null".
		switch (getDesignerContainer().getContainerType()) {
		case TemplateContainer.NODE:return NODE;
		case TemplateContainer.EDGE:return EDGE;
		case TemplateContainer.LINK:return LINK;
		case TemplateContainer.ATTRIBUTE:return ATTRIBUTE;
		case TemplateContainer.VLSPEC:return getDesignerContainer().getElement().getName();
		case TemplateContainer.CONTENT:return CONTENT;
		}
		return "null";
	}

	public void notifyChanged(Notification notification) {
		// For these four folders, only set, unset, add and remove events refresh the children, and
		// other event types are ignored. The link folder refreshes on every event, and the spec
		// root updates only its label.
		switch (getDesignerContainer().getContainerType()) {
		case TemplateContainer.NODE:
		case TemplateContainer.EDGE:
		case TemplateContainer.ATTRIBUTE:
		case TemplateContainer.CONTENT:
			// Only structural events refresh these lists. The inner default returns on every path,
			// so control never falls through into the LINK case.
			switch (notification.getEventType()) {
			case Notification.SET:
			case Notification.UNSET:
			case Notification.ADD:
			case Notification.REMOVE:
			case Notification.ADD_MANY:
			case Notification.REMOVE_MANY:
				refreshChildren();
			default: return;
			}
		case TemplateContainer.LINK: refreshChildren();break;
		case TemplateContainer.VLSPEC:refreshVisuals();break;
		default:
			break;
		}
	}	

	public Object getContext() {
		return getParentContextTreeEditPart().getContext();
	}

	@Override
	protected IPropertySource createPropertySource() {
		// Only the spec root has a property source, which edits its spec's alphabet.
		if (getDesignerContainer().getContainerType()==TemplateContainer.VLSPEC)
			return new AlphabetPropertySource(((VLSpec)getDesignerContainer().getElement()).getAlphabet());
		return null;
	}

	@Override
	protected void performDirectEdit() {
		
	}

	@Override
	public ModelElement getModelElement() {
		// A folder stands for no single model element, so it returns null.
		return null;
	}
}
