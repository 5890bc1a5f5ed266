package designer.parts;

import designer.action.TreeEditingManager;
import designer.viewers.ITViewer;

import model.LayoutContainer;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.AbstractTreeEditPart;
import org.eclipse.swt.SWT;
import org.eclipse.ui.views.properties.IPropertySource;

import vlspec.ModelElement;

/**
 * Base of the tree edit parts of the editor. It keeps the layout container, listens to its EMF
 * model while active, registers itself in the viewer's reference map, and hands direct edits and
 * double clicks to its subclass.
 */
public abstract class AbstractProjectTreeEditPart extends AbstractTreeEditPart implements Adapter {

	/** The layout model the shown element belongs to. */
	private final LayoutContainer layoutContainer;

	/** The notifier this part listens to. */
	private Notifier target;

	/** The property source, created on first use. */
	private IPropertySource propertySource;

	/** The in-place editor of the tree item, created by subclasses on first direct edit. */
	protected TreeEditingManager manager;

	public AbstractProjectTreeEditPart(Object model, LayoutContainer layoutContainer) {
		super(model);
		this.layoutContainer = layoutContainer;
	}

	public LayoutContainer getLayoutContainer() {
		return layoutContainer;
	}

	public ITViewer getITViewer() {
		return (ITViewer) getViewer();
	}

	/**
	 * Listens to the model while active.
	 */
	public void activate() {
		if (isActive())
			return;
		((Notifier) getModel()).eAdapters().add(this);
		super.activate();
	}

	public void deactivate() {
		if (!isActive())
			return;
		super.deactivate();
		((Notifier) getModel()).eAdapters().remove(this);
	}

	protected void register() {
		super.register();
		registerEditPart();
	}

	protected void unregister() {
		unregisterEditPart();
		super.unregister();
	}

	/**
	 * Puts this part into the viewer's reference map; nothing by default.
	 * 
	 * @see EditPart#register()
	 */
	public void registerEditPart() {
	}

	/**
	 * Removes this part from the viewer's reference map; nothing by default.
	 */
	public void unregisterEditPart() {
	}

	/**
	 * REQ_DIRECT_EDIT starts the in-place editor; REQ_OPEN (double click) goes to
	 * {@link #handleMouse(int)}.
	 */
	public void performRequest(Request req) {
		if (RequestConstants.REQ_DIRECT_EDIT.equals(req.getType()))
			performDirectEdit();
		else if (RequestConstants.REQ_OPEN.equals(req.getType()))
			handleMouse(SWT.MouseDoubleClick);
		else
			super.performRequest(req);
	}

	/**
	 * Reacts to a double click; nothing by default.
	 */
	public void handleMouse(int mouseEventType) {
	}

	/**
	 * The source of the Properties view; none by default.
	 */
	protected IPropertySource createPropertySource() {
		return null;
	}

	public IPropertySource getPropertySource() {
		if (propertySource == null)
			propertySource = createPropertySource();
		return propertySource;
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {
		if (key == IPropertySource.class)
			return getPropertySource();
		return super.getAdapter(key);
	}

	/**
	 * Starts the in-place editor of the tree item; nothing by default.
	 */
	protected void performDirectEdit() {
	}

	/**
	 * The model element this part shows; none by default.
	 */
	public ModelElement getModelElement() {
		return null;
	}

	/**
	 * The element a selection of this part is about; none by default.
	 */
	public Object getContext() {
		return null;
	}

	/**
	 * Returns the nearest ancestor that is a project tree part, or null.
	 */
	public AbstractProjectTreeEditPart getParentContextTreeEditPart() {
		EditPart p = getParent();
		while (p != null && !(p instanceof AbstractProjectTreeEditPart))
			p = p.getParent();
		return (AbstractProjectTreeEditPart) p;
	}

	public void notifyChanged(Notification notification) {
		refresh();
	}

	public Notifier getTarget() {
		return target;
	}

	public void setTarget(Notifier newTarget) {
		target = newTarget;
	}

	public boolean isAdapterForType(Object type) {
		return false;
	}
}
