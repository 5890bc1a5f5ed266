package designer.parts.abstractsyntax;

import java.util.Collections;
import java.util.List;

import designer.figures.ConnectionConstraint;
import designer.parts.AbstractGraphicalProjectEditPart;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Link;

import org.eclipse.draw2d.ConnectionLocator;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.tools.DragEditPartsTracker;

/**
 * The name of a link type on its edge, at the link's offset from the edge's middle.
 */
public class LinkLabelEditPart extends AbstractGraphicalProjectEditPart {

	public LinkLabelEditPart(Object model, LayoutContainer layoutContainer) {
		super(model, layoutContainer);
	}

	public Link getLink() {
		return (Link) getModel();
	}

	protected IFigure createFigure() {
		return new Label();
	}

	/** The parent edge's layout policy gives the drag policy. */
	protected void createEditPolicies() {
	}

	/** The link type, for its name. */
	protected List<? extends Notifier> getNotifiers() {
		if (getLink().getLinkType() == null)
			return Collections.emptyList();
		return Collections.singletonList(getLink().getLinkType());
	}

	protected void refreshVisuals() {
		Label label = (Label) getFigure();
		String name = getLink().getLinkType() == null ? null : getLink().getLinkType().getName();
		label.setText(name == null ? "" : name);
		Point offset = new Point(0, 0);
		if (getLink().getLocation() != null)
			offset.setLocation(getLink().getLocation().getX(), getLink().getLocation().getY());
		GraphicalEditPart edge = (GraphicalEditPart) getParent();
		edge.setLayoutConstraint(this, label, new ConnectionConstraint(new Dimension(label.getPreferredSize()), ConnectionLocator.MIDDLE,
				offset, (PolylineConnection) edge.getFigure()));
	}

	/**
	 * A drag always moves the label on its edge, wherever it is dropped.
	 */
	public DragTracker getDragTracker(Request request) {
		return new DragEditPartsTracker(this) {
			protected boolean isMove() {
				return true;
			}
		};
	}
}
