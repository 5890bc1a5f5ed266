/*
 * Shows one symbol type of a visual language alphabet as a node in a GEF tree viewer, with
 * template containers as children: a link container for edges, a content container for container
 * nodes, and an attribute container in every case. The lifecycle methods activate and deactivate
 * those containers according to the symbol type's role, and EMF notifications from the symbol type
 * refresh either the label (plus the alphabet) or the children. Rule-creation requests are
 * accepted per role in understandsRequest and then turned into commands in getCommand, each given
 * the rule set, the symbol type and the layout container. Mouse events open the layout view keyed
 * by the URI fragment of the symbol type's layout element.
 */
package designer.parts.tree;

import designer.DesignerPlugin;
import designer.action.TreeEditingManager;
import designer.command.designer.CreateConnectionRuleCommand;
import designer.command.designer.CreateCreateRuleCommand;
import designer.command.designer.CreateDeleteRuleCommand;
import designer.command.designer.CreateEdgeEditRuleCommand;
import designer.command.designer.CreateNodeEditRuleCommand;
import designer.command.designer.CreateResizeRuleCommand;
import designer.model.DesignerHelper;
import designer.model.TemplateContainer;
import designer.parts.AbstractProjectTreeEditPart;
import designer.parts.IDrugedEditPart;
import designer.parts.IVLLayoutEditPart;
import designer.parts.policies.RenameEditPolicy;
import designer.parts.policies.SymbolTypeComponentEditPolicy;
import designer.property.AlphabetCellEditorValidator;
import designer.property.SymbolTypePropertySource;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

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
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.IPropertySource;

import vlspec.ModelElement;
import vlspec.abstractsyntax.AbstractsyntaxPackage;
import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;

public class SymbolTypeTreeEditPart extends AbstractProjectTreeEditPart
		implements IDrugedEditPart, IVLLayoutEditPart {

	/**
	 * Field initializers run after the superclass constructor has stored the model, so
	 * getSymbolType() already works here; the link container is built for nodes too but only used
	 * when the role is EDGE.
	 */
	TemplateContainer linkContainer = new TemplateContainer(getSymbolType(),
			TemplateContainer.LINK);

	TemplateContainer attributeContainer = new TemplateContainer(
			getSymbolType(), TemplateContainer.ATTRIBUTE);

	/**
	 * Only created for container nodes, either in the constructor or lazily in getModelChildren;
	 * it stays null for edges and plain nodes.
	 */
	TemplateContainer contentContainer;

	public SymbolTypeTreeEditPart(Object model, LayoutContainer layoutModel) {
		super(model, layoutModel);

		if (getSymbolType().isContainerNode()) {
			contentContainer = new TemplateContainer(getSymbolType(),
					TemplateContainer.CONTENT);
		}

	}

	@Override
	public void activate() {
		// The attribute container is activated for every role; an edge also activates its link
		// container, a container node its content container, and a plain node nothing more.
		attributeContainer.activate();
		// edges have a link container
		if (getSymbolType().getRole().equals(SymbolRole.EDGE)) {
			linkContainer.activate();
		} else //node
			if (getSymbolType().isContainerNode()) {
				contentContainer.activate();
			}
		super.activate();
	}

	@Override
	public void deactivate() {
		// The container fields are nulled at the end, so activate or getModelChildren would
		// dereference null afterwards; deactivate has to be the last lifecycle call on this part.
		super.deactivate();
		attributeContainer.deactivate();
		if (getSymbolType().getRole().equals(SymbolRole.EDGE)) {
			linkContainer.deactivate();
		} else // node
			if (getSymbolType().isContainerNode()) {
				contentContainer.deactivate();
			}
		linkContainer = null;
		attributeContainer = null;
	}

	/**
	 * Register this edit part as visible into the Viewer referenceEditparts
	 * map.
	 */
	@Override
	public void registerEditPart() {
		// Only the occurrence whose grandparent is an alphabet part goes into the reference map,
		// keyed by the symbol type itself as in getKeys, so symbol types shown elsewhere in the
		// tree do not replace that entry.
		if (getParent().getParent() instanceof AlphabetTreeEditPart) {
			Map<Object, EditPart> map = getITViewer().getRefrencesEditParts();
			map.put(getSymbolType(), this);
		}
	}

	@Override
	public void unregisterEditPart() {
		// Mirrors registerEditPart, so only the alphabet occurrence removes the map entry.
		if (getParent().getParent() instanceof AlphabetTreeEditPart) {
			Map<Object, EditPart> map = getITViewer().getRefrencesEditParts();
			map.remove(getSymbolType());
		}
	}

	public List<Object> getKeys() {
		List<Object> list = new ArrayList<Object>();
		list.add(getSymbolType());
		return list;
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE,
				new SymbolTypeComponentEditPolicy());
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,
				new RenameEditPolicy());
	}

	/**
	 * The Symboltype model.
	 */
	public SymbolType getSymbolType() {
		return (SymbolType) getModel();
	}

	@Override
	protected List<TemplateContainer> getModelChildren() {
		List<TemplateContainer> list = new LinkedList<TemplateContainer>();
		// Children come in a fixed order: the link or content container first, the attribute
		// container always last.
		if (getSymbolType().getRole().equals(SymbolRole.EDGE)) {
			list.add(linkContainer);
		} else  // symbolrole==node
			if (getSymbolType().isContainerNode()) {
				// The content container is created here if the node became a container after
				// construction, and is activated at once when this part is already active,
				// matching what activate would have done.
				if (contentContainer == null)
					contentContainer = new TemplateContainer(getSymbolType(),
							TemplateContainer.CONTENT);
				if (isActive())
					contentContainer.activate();
				list.add(contentContainer);
			}

		list.add(attributeContainer);
		return list;
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
	}

	
	public void notifyChanged(Notification notification) {

		Object notifier = notification.getNotifier();

		if (notifier instanceof SymbolType) {
			// Only notifications whose notifier is a SymbolType are handled, and any feature ID
			// not listed is ignored.
			int id = notification.getFeatureID(AbstractsyntaxPackage.class);
			switch (id) {
			case 0:
			case 6:
				refreshVisuals();
				refreshAlphabet();
				break;
				
			case 11:
			case 12:
				refreshChildren();
				break;
			}
		}
	}

	
	/**
	 * Sends a notification from the alphabet so that its views refresh.
	 */
	private void refreshAlphabet() {
		// A RESOLVE notification with the alphabet as both old and new value reaches the
		// alphabet's adapters although no feature changed; the cast requires the alphabet to be an
		// InternalEObject.
		Alphabet a = getLayoutContainer().getVlspec().getAlphabet();
		a.eNotify(new ENotificationImpl((InternalEObject) a,
				Notification.RESOLVE, 0, a, a));
	}

	@Override
	protected Image getImage() {
		// A null symbol type falls through to the node image.
		if (getSymbolType() != null
				&& getSymbolType().getRole() == SymbolRole.EDGE) {
			// A new image is created through the JFace resource manager on each call.
			return JFaceResources.getResources().createImage(ImageDescriptor.createFromFile(
					DesignerPlugin.class, DesignerHelper.IMAGE_EDGE_SYMBOL_TYPE));
		} else {
			return JFaceResources.getResources().createImage(ImageDescriptor.createFromFile(
					DesignerPlugin.class, DesignerHelper.IMAGE_NODE_SYMBOL_TYPE));
		}

	}

	@Override
	protected String getText() {
		// A symbol type named "Arrow" whose super type is named "Edge" is labelled "Arrow->Edge";
		// without a super type only the name is shown.
		if (getSymbolType().getSuper() != null) {
			return getSymbolType().getName() + "->"
					+ getSymbolType().getSuper().getName();
		} else
			return getSymbolType().getName();
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {
		if (IPropertySource.class == key) {
			return getPropertySource();
		}
		return super.getAdapter(key);
	}

	@Override
	public void handleMouse(int mouseEventType) {
		// The mouse event type is ignored, and any exception, such as a missing active window or
		// page, is swallowed, leaving the workbench unchanged.
		try {
			PlatformUI
					.getWorkbench()
					.getActiveWorkbenchWindow()
					.getActivePage()
					.showView(
							"designer.VLLayoutView",
							getSecondaryKey(),
							IWorkbenchPage.VIEW_ACTIVATE);
		} catch (Exception e) {
		}
	}

	@Override
	public Object getContext() {
		return getSymbolType();
	}

	/**
	 * Return the property source of the symbol type.
	 */
	@Override
	protected IPropertySource createPropertySource() {
		return new SymbolTypePropertySource(getSymbolType(), getLayoutContainer());
	}

	public ModelElement getDrugedObject() {
		return getSymbolType();
	}

	@Override
	public boolean understandsRequest(Request req) {
		// Drag, layout, edit-rule and delete-rule requests are understood for every symbol type.
		if (req.getType().equals(DesignerHelper.DRUG_D_ACTION)
				|| req.getType().equals(DesignerHelper.CREATE_LAYOUT)
				|| req.getType().equals(DesignerHelper.CREATE_EDIT_RULE_ACTION)
				|| req.getType().equals(DesignerHelper.CREATE_DELETE_RULE_ACTION)) {
			return true;
		}

		// Icon layout requests depend on the symbol type being iconifiable, whatever its role.
		if (req.getType().equals(DesignerHelper.CREATE_ICON_LAYOUT)) {
			return getSymbolType().isIconifiable();
		}
		// Create and resize rules are offered for nodes; any role other than NODE is offered
		// connection rules instead.
		if (getSymbolType().getRole() == SymbolRole.NODE) {
			if (req.getType().equals(DesignerHelper.CREATE_CREATE_RULE_ACTION)
					|| req.getType().equals(
							DesignerHelper.CREATE_RESIZE_RULE_ACTION)) {

				return true;
			}
		} else {
			if (req.getType().equals(
					DesignerHelper.CREATE_CONNECTION_RULE_ACTION)) {
				return true;
			}
		}

		return super.understandsRequest(req);
	}

	/**
	 * Returns the rule creation command matching the request type, otherwise
	 * the command of the superclass.
	 */
	@Override
	public Command getCommand(Request request) {
		// Dispatch goes by request type alone; the role check lives in understandsRequest.
		if (request.getType().equals(DesignerHelper.CREATE_CREATE_RULE_ACTION)) {
			return getCreateCreateRuleCommand(request);
		}

		if (request.getType().equals(DesignerHelper.CREATE_RESIZE_RULE_ACTION)) {
			return getCreateResizeRuleCommand(request);
		}

		if (request.getType()
				.equals(DesignerHelper.CREATE_CONNECTION_RULE_ACTION)) {
			return getCreateConnectionRuleCommand(request);
		}

		if (request.getType().equals(DesignerHelper.CREATE_EDIT_RULE_ACTION)) {
			return getCreateEditRuleCommand(request);
		}

		if (request.getType().equals(DesignerHelper.CREATE_DELETE_RULE_ACTION)) {
			return getCreateDeleteRuleCommand(request);
		}

		return super.getCommand(request);
	}

	private Command getCreateCreateRuleCommand(Request request) {
		// The request type doubles as the command's constructor argument and must be a String; the
		// rule set is reached through the alphabet's vlspec, while the layout container comes from
		// this part.
		CreateCreateRuleCommand command = new CreateCreateRuleCommand(
				(String) request.getType());
		command.setRuleSet(getSymbolType().getAlphabet().getVlspec()
				.getRuleSet());
		command.setSymbolType(getSymbolType());
		command.setLayoutContainer(getLayoutContainer());
		return command;

	}

	private Command getCreateDeleteRuleCommand(Request request) {
		CreateDeleteRuleCommand command = new CreateDeleteRuleCommand(
				(String) request.getType());
		command.setRuleSet(getSymbolType().getAlphabet().getVlspec()
				.getRuleSet());
		command.setSymbolType(getSymbolType());
		command.setLayoutContainer(getLayoutContainer());
		return command;

	}

	private Command getCreateResizeRuleCommand(Request request) {
		CreateResizeRuleCommand command = new CreateResizeRuleCommand(
				(String) request.getType());
		command.setRuleSet(getSymbolType().getAlphabet().getVlspec()
				.getRuleSet());
		command.setSymbolType(getSymbolType());
		command.setLayoutContainer(getLayoutContainer());
		return command;

	}

	private Command getCreateEditRuleCommand(Request request) {
		// Nodes get a node edit-rule command; every other role is expected to be EDGE and gets an
		// edge edit-rule command.
		if (getSymbolType().getRole() == SymbolRole.NODE) {
			CreateNodeEditRuleCommand command = new CreateNodeEditRuleCommand(
					(String) request.getType());
			command.setRuleSet(getSymbolType().getAlphabet().getVlspec()
					.getRuleSet());
			command.setSymbolType(getSymbolType());
			command.setLayoutContainer(getLayoutContainer());
			return command;
		}
		
		assert getSymbolType().getRole() == SymbolRole.EDGE;
		
		CreateEdgeEditRuleCommand command = new CreateEdgeEditRuleCommand(
				(String) request.getType());
		command.setRuleSet(getSymbolType().getAlphabet().getVlspec()
				.getRuleSet());
		command.setSymbolType(getSymbolType());
		command.setLayoutContainer(getLayoutContainer());
		return command;

	}

	private Command getCreateConnectionRuleCommand(Request request) {
		CreateConnectionRuleCommand command = new CreateConnectionRuleCommand(
				(String) request.getType());
		command.setRuleSet(getSymbolType().getAlphabet().getVlspec()
				.getRuleSet());
		command.setSymbolType(getSymbolType());
		command.setLayoutContainer(getLayoutContainer());
		return command;

	}

	/**
	 * The URI fragment of the layout element of this symboltype model
	 * object, or an empty string if there is none.<br>
	 * This is used as secondary id of the layout view.
	 */
	public String getSecondaryKey() {
		// The layout container must belong to a resource, since the fragment is taken from its
		// eResource.
		LayoutElement el = getLayoutContainer().getLayoutElement(
				getSymbolType());
		if (el != null) {
			return getLayoutContainer().eResource().getURIFragment(el);
		} else {
			return "";
		}
	}

	@Override
	public ModelElement getModelElement() {
		return getSymbolType();
	}

	@Override
	protected void performDirectEdit() {
		// The editing manager is built once and reused; its validator is bound to this symbol type
		// and its alphabet.
		if (manager == null) {
			ICellEditorValidator v = new AlphabetCellEditorValidator(
					getSymbolType().getAlphabet(), getSymbolType());
			manager = new TreeEditingManager(this, v);

		}

		manager.show();
	}

}
