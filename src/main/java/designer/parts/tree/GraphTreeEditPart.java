/*
 * Tree node for one rule graph (LHS, RHS, NAC or start graph) in the designer's project tree. It
 * registers its graph in the viewer's shared reference map, picks its label and icon by the
 * graph's concrete type, and on a mouse event opens the view that edits the graph. Paste is
 * installed for every graph, but rename, the component policy, a property source and copy handling
 * exist only for a NAC.
 */
package designer.parts.tree;

import designer.DesignerPlugin;
import designer.action.TreeEditingManager;
import designer.parts.AbstractProjectTreeEditPart;
import designer.parts.IGraphPart;
import designer.parts.policies.NACComponentEditPolicy;
import designer.parts.policies.PasteSymbolPolicy;
import designer.parts.policies.RenameEditPolicy;
import designer.property.AlphabetCellEditorValidator;
import designer.property.NACPropertySource;
import designer.request.CopyRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.GraphLayout;
import model.LayoutContainer;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.views.properties.IPropertySource;

import vlspec.ModelElement;
import vlspec.VlspecPackage;
import vlspec.rules.Graph;
import vlspec.rules.LHS;
import vlspec.rules.NAC;
import vlspec.rules.RHS;
import vlspec.rules.Rule;
import vlspec.rules.StartGraph;

public class GraphTreeEditPart extends AbstractProjectTreeEditPart 
		implements IGraphPart {

	public GraphTreeEditPart(Graph model, LayoutContainer layoutModel) {
		super(model, layoutModel);
	}

	public Graph getGraph() {
		return (Graph) getModel();
	}

	/**
	 * Returns the graph's container; for a NAC this is the object that performDirectEdit casts to
	 * Rule.
	 */
	public Object getContentsForRuleSetting(){
		return getGraph().eContainer();
	}
	
	/**
	 * Keyed by the graph itself, so unregisterEditPart must remove the same key and getKeys
	 * reports it as the only key.
	 */
	public void registerEditPart() {
		Map<Object,EditPart> map = getITViewer().getRefrencesEditParts();
		map.put(getGraph(),this);	
	}
	
	public void unregisterEditPart(){
		Map<Object,EditPart> map = getITViewer().getRefrencesEditParts();
		map.remove(getGraph());	
	}
	
	public List<Object> getKeys() {
		List<Object> list = new ArrayList<Object>();
		list.add(getGraph());
		return list;
	}	
	
	/**
	 * Only a NAC gets the component and direct-edit roles, so only NAC nodes can be renamed from
	 * the tree.
	 */
	protected void createEditPolicies() {
		installEditPolicy("Paste",new PasteSymbolPolicy());
		if (getGraph() instanceof NAC){
			this.installEditPolicy("ComponentEditPolicy",new NACComponentEditPolicy());
			this.installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,
					new RenameEditPolicy());
		}
	}

	@Override
	protected void refreshVisuals() {
		// When the widget is the whole Tree rather than an item, there is no item whose label or
		// icon could be set, so the update is skipped.
		if (getWidget() instanceof Tree)
			return;
		super.refreshVisuals();
	}
	
	@Override
	protected String getText() {
		// Any graph that is not LHS, RHS or NAC falls through to "Startgraph". A NAC with a null
		// or blank name is labelled by its zero-based index in its rule's NAC list, so a second
		// NAC named "  " shows as "NAC #1".
		String name="";
		if (getGraph() instanceof LHS){
			name = "LHS";
		}else if (getGraph() instanceof RHS){
			name="RHS";
		}else if (getGraph() instanceof NAC){
			NAC nac = (NAC)getGraph();
			if (nac.getName()!=null){
				if (getGraph().getName().trim().equals("")){
					int i = nac.getRule().getNac().indexOf(nac);
					name = "NAC #" +i;
				}else
					name=nac.getName();
			}else{
				int i = nac.getRule().getNac().indexOf(nac);
				name = "NAC #" +i;
			}
		}else{
			name="Startgraph";
		}
		return name;
	}
	
	@Override
	protected Image getImage() {
		String path = null;
		// Every graph other than LHS and RHS, the start graph included, gets the NAC icon; a new
		// image is created from the plugin's file on each call.
		if (getGraph() instanceof LHS){
			path = "icons/lhs.gif";
		}else if (getGraph() instanceof RHS){
			path = "icons/rhs.gif";
		}else{
			path = "icons/nac.gif";	
		}
		return JFaceResources.getResources().createImage(ImageDescriptor.createFromFile(DesignerPlugin.class, path));
	}
	
	
	
	public void notifyChanged(Notification notification) {
		
		// The top package segment of the notifier's class name is taken, so a notifier of class
		// "vlspec.rules.impl.X" yields "vlspec"; a null notifier defaults to "vlspec". Only
		// feature 0, relative to VlspecPackage, triggers a label refresh.
		String packageName = "vlspec";
		if (notification.getNotifier() != null){
			packageName = notification.getNotifier().getClass().getName();
			packageName = packageName.substring(0,packageName.indexOf("."));
		}
		if (packageName.equals("vlspec")){
			int feature = notification.getFeatureID(VlspecPackage.class);	

			switch (feature) {
			case 0:
				refreshVisuals();
				break;
			}
		}
		
	}

	public void handleMouse(int mouseEventType) {
		// The container's URI fragment serves as the view's secondary key, so each rule opens its
		// own RuleView instance. It is computed before the try, even for the start graph, which
		// does not use it.
		String secondaryKey = getGraph().eResource().getURIFragment(getGraph().eContainer());
		
		try {
			if (getGraph() instanceof StartGraph){
				DesignerPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("designer.GrammarStartgraphView");
			}else{
				
				DesignerPlugin.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("grammar.editor.RuleView", secondaryKey, IWorkbenchPage.VIEW_ACTIVATE);
				if (getGraph() instanceof NAC){
					// For a NAC, two notifications go to the container's adapters: the first
					// carries no values and the second carries this NAC as both old and new value.
					getGraph().eContainer().eNotify(new ENotificationImpl((InternalEObject)getGraph().eContainer(), -1, 0x4, null, null));
					getGraph().eContainer().eNotify(new ENotificationImpl((InternalEObject)getGraph().eContainer(), -1, 0x4, getGraph(), getGraph()));
				}
			}
		} catch (PartInitException e) {
			// A view that fails to open is reported in an error dialog on the viewer's shell.
			ErrorDialog.openError(getViewer().getControl().getShell(), "Error",
					"The graph view could not be opened.", e.getStatus());
		}
	}
	
	public Object getContext() {
		return getParentContextTreeEditPart().getContext();
	}
	
	@Override
	protected IPropertySource createPropertySource() {
		// Graphs other than NAC have no property source.
		if (getGraph() instanceof NAC){
			return new NACPropertySource((NAC)getGraph());
		}
		return null;
	}

	public GraphLayout getGraphLayout() {
		return getLayoutContainer().getGraphLayout(getGraph());
	}

	@Override
	protected void performDirectEdit() {
		if (!(getGraph() instanceof NAC))
			return;
		// The manager is created once and reused. Its validator checks the new name against the
		// alphabet reached through rule, rule set and spec.
		if (manager == null) {
			ICellEditorValidator v = new AlphabetCellEditorValidator(((Rule)getGraph().eContainer()).getRuleSet().getVlSpec().getAlphabet(),getGraph());
			manager = new TreeEditingManager(this,v);
		}
		manager.show();
	}

	@Override
	public boolean understandsRequest(Request req) {
		// "candelete" is accepted for every graph. For "copy", kind -1 is set to 0 and accepted,
		// kind 0 is accepted, and any other kind, such as 1, is refused.
		if (req.getType().equals("candelete"))
			return true;
		
		if (req.getType().equals("copy")){
			if (!(getGraph() instanceof NAC))
				return false;
			CopyRequest r = (CopyRequest) req;
			// an undecided copy request is claimed as a NAC copy
			if (r.getKind()==-1){
				r.setKind(0);
				return true;
			}else if (r.getKind()!=0){
				return false;
			}else
				return true;
		}
		return super.understandsRequest(req);
	}
	
	public ModelElement getModelElement(){
		return getGraph();
	}
	
}
