/*
 * Tree node for one link type under a symbol type's link folder. Its label shows the link name and
 * the symbol at the far end, judged against the folder's symbol. Any model change refreshes the
 * node and then notifies the alphabet so that the alphabet's adapters update too. It registers the
 * link type in the viewer's reference map, offers rename through a direct-edit policy checked
 * against the link's alphabet, and supplies a property source.
 */
package designer.parts.tree;

import designer.DesignerPlugin;
import designer.action.TreeEditingManager;
import designer.model.DesignerHelper;
import designer.model.TemplateContainer;
import designer.parts.AbstractProjectTreeEditPart;
import designer.parts.IVLLayoutEditPart;
import designer.parts.policies.RenameEditPolicy;
import designer.property.AlphabetCellEditorValidator;
import designer.property.LinkTypePropertySource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.FigureKind;
import model.LayoutContainer;
import model.LayoutElement;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.views.properties.IPropertySource;

import vlspec.ModelElement;
import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolType;

public class LinkTypeTreeEditPart extends AbstractProjectTreeEditPart implements IVLLayoutEditPart {


	public LinkTypeTreeEditPart(Object model, LayoutContainer layoutModel) {
		super(model, layoutModel);

	}

	public LinkType getLinkType() {
		return (LinkType) getModel();
	}

	protected void createEditPolicies() {
		this.installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,
				new RenameEditPolicy());
	}
	
	@Override
	protected void refreshVisuals() {
		if (getWidget() instanceof Tree)
			return;
		super.refreshVisuals();
	}

	
	public void registerEditPart() {
		Map<Object,EditPart> map = getITViewer().getRefrencesEditParts();
		map.put(getLinkType(),this);	
	}
	
	public void unregisterEditPart(){
		Map<Object,EditPart> map = getITViewer().getRefrencesEditParts();
		map.remove(getLinkType());	
	}
	
	public List<Object> getKeys() {
		List<Object> list = new ArrayList<Object>();
		list.add(getLinkType());
		return list;
	}	

	@Override
	protected Image getImage() {
		return JFaceResources.getResources().createImage(ImageDescriptor.createFromFile(DesignerPlugin.class, DesignerHelper.IMAGE_LINK_TYPE));
	}

	/**
	 * The parent's model must be a TemplateContainer wrapping a SymbolType. For a link "contains"
	 * from A to B, the label is "contains ->B" under A and "contains ->A" under B. A null begin
	 * leaves just "contains ->".
	 */
	@Override
	protected String getText() {
		LinkType link = getLinkType();
		String name = link.getName() + " ->";
		TemplateContainer cont = (TemplateContainer) getParent().getModel();
		SymbolType est = (SymbolType)cont.getElement();
		if (link.getBegin()!=null && link.getBegin().equals(est)){
			if (link.getEnd()!=null)
				name=name + link.getEnd().getName();
		}else if (link.getBegin()!=null){
			name=name + link.getBegin().getName();
		}
		return name;		
	}

	public void notifyChanged(Notification notification) {
		refresh();
		refreshAlphabet();
	}
	
	private void refreshAlphabet() {
		Alphabet a = getLayoutContainer().getVlspec().getAlphabet();
		// A RESOLVE event with the alphabet as both old and new value is sent to the alphabet's
		// own adapters.
		a.eNotify(new ENotificationImpl((InternalEObject) a, Notification.RESOLVE, 0, a, a));
	}

	public void handleMouse(int mouseEventType) {
	}


	@Override
	protected IPropertySource createPropertySource() {
		return new LinkTypePropertySource(getLinkType());
	}

	public boolean understandsRequest(Request req) {
		return super.understandsRequest(req);
	}

	@Override
	public Command getCommand(Request request) {
		return super.getCommand(request);
	}

	/**
	 * Returns the URI fragment of the first layout element of kind LINK, or "" when there is none.
	 * Resetting el on each miss keeps it null when the loop ends without a match.
	 */
	public String getSecondaryKey() {
		LayoutElement el = null;
		for (Iterator<LayoutElement> i = getLayoutContainer().getLayoutElements().iterator();i.hasNext();){
			el= i.next();
			if (el.getFigureKind()==FigureKind.LINK)
				break;
			el=null;
		}
		if (el!=null)
			return getLayoutContainer().eResource().getURIFragment(el);
		return "";
	}

	@Override
	protected void performDirectEdit() {
		// The manager is built lazily once and reused. Its validator checks the new name against
		// the link type's own alphabet.
		if (manager == null) {
			ICellEditorValidator v = new AlphabetCellEditorValidator(getLinkType().getAlphabet(),getLinkType());
			manager = new TreeEditingManager(this,v);
		}
		manager.show();
	}
	
	public ModelElement getModelElement(){
		return getLinkType();
	}
}
