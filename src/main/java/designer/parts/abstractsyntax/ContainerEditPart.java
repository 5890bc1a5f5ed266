package designer.parts.abstractsyntax;

import java.util.List;

import designer.parts.AbstractGraphicalProjectEditPart;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Container;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;

/**
 * The abstract-syntax diagram: the nodes of the container on a free-form layer. Since the ends
 * of an edge are wired one at a time, every change of the nodes or edges refreshes the
 * connections of all nodes.
 */
public class ContainerEditPart extends AbstractGraphicalProjectEditPart {

	public ContainerEditPart(Object model, LayoutContainer layoutContainer) {
		super(model, layoutContainer);
	}

	public Container getContainer() {
		return (Container) getModel();
	}

	protected IFigure createFigure() {
		FreeformLayer layer = new FreeformLayer();
		layer.setLayoutManager(new FreeformLayout());
		layer.setBorder(new MarginBorder(5));
		return layer;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new ContainerXYLayoutEditPolicy());
	}

	@SuppressWarnings("rawtypes")
	protected List getModelChildren() {
		return getContainer().getNodes();
	}

	public void notifyChanged(Notification notification) {
		if (!isActive() || notification.getEventType() == Notification.REMOVING_ADAPTER)
			return;
		refreshChildren();
		refreshConnections();
	}

	/**
	 * Refreshes the source and target connections of every node.
	 */
	public void refreshConnections() {
		for (Object child : getChildren())
			((SymbolTypeNodeEditPart) child).refreshConnections();
	}
}
