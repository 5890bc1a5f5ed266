/*
 * An EMF object that also listens to a ModelElement. activate adds it to the element's adapter
 * list and deactivate removes it. notifyChanged re-fires each change through its own eNotify, so
 * observers of the container see the element's changes. The active flag keeps repeated calls from
 * adding or removing twice.
 */
package designer.model;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;

import vlspec.ModelElement;

public class TemplateContainer extends EObjectImpl implements EObject, Adapter {

	/**
	 * Holds one of the NODE to CONTENT constants given to the constructor; nothing here checks the
	 * range.
	 */
	int containerType = 0;

	public final static int NODE = 0;
	public final static int EDGE = 1;
	public final static int LAYOUT = 2;
	public final static int ATTRIBUTE = 3;
	public final static int LINK = 4;
	public final static int VLSPEC = 5;
	public final static int GRAMMAR = 6;
	public final static int ALPHABET = 7;
	public final static int CONTENT = 8;

	private ModelElement element;
	private boolean active = false;
	private Notifier target;

	public TemplateContainer(ModelElement element, int type) {
		super();
		this.element = element;
		containerType = type;
	}

	public void deactivate() {
		if (!isActive())
			return;
		element.eAdapters().remove(this);
		setActive(false);
	}

	public void activate() {
		if (isActive())
			return;
		// EMF's adapter list calls setTarget with the element on add, so getTarget returns it
		// afterwards.
		setActive(true);
		element.eAdapters().add(this);
	}

	public ModelElement getElement() {
		return element;
	}

	/**
	 * Does not move the adapter registration, so deactivate an active container before swapping
	 * its element.
	 */
	public void setElement(ModelElement element) {
		this.element = element;
	}

	public int getContainerType() {
		return containerType;
	}

	public boolean isAdapterForType(Object type) {
		return type.equals(getElement().getClass());
	}

	public void setTarget(Notifier newTarget) {
		this.target = newTarget;
	}

	public Notifier getTarget() {
		return this.target;
	}

	public void notifyChanged(Notification notification) {
		this.eNotify(notification);

	}

	private boolean isActive() {
		return active;
	}

	private void setActive(boolean active) {
		this.active = active;
	}
}
