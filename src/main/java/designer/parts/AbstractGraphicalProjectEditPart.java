package designer.parts;

import java.util.Collections;
import java.util.List;

import model.LayoutContainer;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

/**
 * Base of the edit parts of the designer's graphical views, the graphical twin of
 * {@link AbstractProjectTreeEditPart}: it keeps the layout container and, while active, listens
 * to its model and to the further notifiers {@link #getNotifiers()} names, refreshing on each
 * change.
 */
public abstract class AbstractGraphicalProjectEditPart extends AbstractGraphicalEditPart implements Adapter {

	/** The layout model the shown element belongs to. */
	private final LayoutContainer layoutContainer;

	private Notifier target;

	public AbstractGraphicalProjectEditPart(Object model, LayoutContainer layoutContainer) {
		setModel(model);
		this.layoutContainer = layoutContainer;
	}

	public LayoutContainer getLayoutContainer() {
		return layoutContainer;
	}

	/**
	 * The notifiers besides the model whose changes this part shows; none by default.
	 */
	protected List<? extends Notifier> getNotifiers() {
		return Collections.emptyList();
	}

	public void activate() {
		if (isActive())
			return;
		super.activate();
		((Notifier) getModel()).eAdapters().add(this);
		for (Notifier n : getNotifiers())
			if (n != null && !n.eAdapters().contains(this))
				n.eAdapters().add(this);
	}

	public void deactivate() {
		if (!isActive())
			return;
		for (Notifier n : getNotifiers())
			if (n != null)
				n.eAdapters().remove(this);
		((Notifier) getModel()).eAdapters().remove(this);
		super.deactivate();
	}

	/**
	 * Refreshes the part on every change of a notifier it listens to.
	 */
	public void notifyChanged(Notification notification) {
		if (isActive() && notification.getEventType() != Notification.REMOVING_ADAPTER)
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
