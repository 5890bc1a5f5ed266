package designer.parts;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;

/**
 * Base of the connection edit parts of the designer's graphical views, the connection twin of
 * {@link AbstractGraphicalProjectEditPart}. Its listener is an inner adapter, since a connection
 * part's getTarget names its target edit part.
 */
public abstract class AbstractConnectionProjectEditPart extends AbstractConnectionEditPart {

	/** Refreshes this part on every change of a notifier it listens to. */
	private final Adapter adapter = new AdapterImpl() {
		public void notifyChanged(Notification notification) {
			if (isActive() && notification.getEventType() != Notification.REMOVING_ADAPTER)
				AbstractConnectionProjectEditPart.this.notifyChanged(notification);
		}
	};

	public AbstractConnectionProjectEditPart(Object model) {
		setModel(model);
	}

	/**
	 * The notifiers besides the model whose changes this part shows; none by default.
	 */
	protected List<? extends Notifier> getNotifiers() {
		return Collections.emptyList();
	}

	/**
	 * Called on each change of the model or another notifier; refreshes by default.
	 */
	protected void notifyChanged(Notification notification) {
		refresh();
	}

	public void activate() {
		if (isActive())
			return;
		super.activate();
		((Notifier) getModel()).eAdapters().add(adapter);
		for (Notifier n : getNotifiers())
			if (n != null && !n.eAdapters().contains(adapter))
				n.eAdapters().add(adapter);
	}

	public void deactivate() {
		if (!isActive())
			return;
		for (Notifier n : getNotifiers())
			if (n != null)
				n.eAdapters().remove(adapter);
		((Notifier) getModel()).eAdapters().remove(adapter);
		super.deactivate();
	}
}
