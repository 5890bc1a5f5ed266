package designer.parts.layout;

import designer.command.delete.stable.DeleteLocalContainmentShapeCommand;
import designer.command.delete.stable.DeleteTemplateCompoundShapeCommand;
import designer.command.designer.DeleteShapeFigureCommand;
import designer.figures.ShapeProvider;
import designer.property.FigurePropertySource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.FigureKind;
import model.LayoutContainer;
import model.ShapeFigureLayout;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.ui.views.properties.IPropertySource;

import vlspec.layout.ContainmentConstraint;
import vlspec.layout.LayoutKind;
import vlspec.layout.Shape;
import vlspec.layout.ShapeKind;

/**
 * A shape of the layout view, the root shape or a child of a shape, drawn by its own
 * {@link ShapeProvider}. Its children are the figures its containment constraints hold, then its
 * anchors, whose markers lie on the diagram's anchor layer. Changes of the shape reach the figure
 * through the provider's change methods; a change of kind, points or size limits, or of a
 * polygon's size, rebuilds the part.
 */
public class ShapeEditPart extends ShapeContainerEditPart {

	private ShapeProvider provider;

	public ShapeEditPart(Shape shape, LayoutContainer layoutContainer) {
		super(shape, layoutContainer);
	}

	public Shape getShape() {
		return (Shape) getModel();
	}

	protected Shape getParentShape() {
		return getShape();
	}

	ShapeProvider getProvider() {
		return provider;
	}

	private boolean isRoot() {
		return getParent() instanceof LayoutDiagramEditPart;
	}

	/**
	 * The root's layout element is the view's; a child's is the child of its parent's element
	 * that holds this shape, found when asked since it is parented after the shape is made.
	 */
	public ShapeFigureLayout getShapeFigureLayout() {
		ShapeFigureLayout parent = ((ShapeContainerEditPart) getParent()).getShapeFigureLayout();
		if (isRoot())
			return parent;
		return (ShapeFigureLayout) getLayoutContainer().getLayoutElement(parent, getShape());
	}

	protected IFigure createFigure() {
		provider = new ShapeProvider(getShape());
		provider.addAllAnchor(getShape());
		return provider.getFigure();
	}

	protected void createEditPolicies() {
		installLayoutPolicy();
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
			public boolean understandsRequest(Request request) {
				return "candelete".equals(request.getType()) || super.understandsRequest(request); //$NON-NLS-1$
			}

			protected Command createDeleteCommand(GroupRequest request) {
				return ShapeEditPart.this.getDeleteCommand();
			}
		});
	}

	/** An XY layout lets children move; the other layouts place them. */
	private void installLayoutPolicy() {
		if (getShape().getLayoutManager().getKind() == LayoutKind.XY)
			installEditPolicy(EditPolicy.LAYOUT_ROLE, new ShapeXYLayoutEditPolicy());
		else
			installEditPolicy(EditPolicy.LAYOUT_ROLE, new ShapeOrderedLayoutEditPolicy());
	}

	/**
	 * The primary root deletes the figure of the type, an icon root only itself, a child itself
	 * with its children.
	 */
	private Command getDeleteCommand() {
		ShapeFigureLayout sfl = getShapeFigureLayout();
		if (!isRoot()) {
			DeleteLocalContainmentShapeCommand command = new DeleteLocalContainmentShapeCommand();
			command.setShapeFigureLayout(sfl);
			command.setLayoutContainer(getLayoutContainer());
			return command;
		}
		if (sfl.getFigureKind() == FigureKind.ICON_FIGURE) {
			DeleteTemplateCompoundShapeCommand command = new DeleteTemplateCompoundShapeCommand();
			command.setShapeFigureLayout(sfl);
			return command;
		}
		DeleteShapeFigureCommand command = new DeleteShapeFigureCommand();
		command.setShapeFigureLayout(sfl);
		return command;
	}

	protected List<Object> getModelChildren() {
		List<Object> children = new ArrayList<Object>();
		for (ContainmentConstraint constraint : getShape().getConstraintToChild())
			if (constraint.getChild() != null)
				children.add(constraint.getChild());
		children.addAll(getShape().getAnchor());
		return children;
	}

	protected List<? extends Notifier> getNotifiers() {
		return Collections.singletonList(getShape().getConstraintToParent());
	}

	protected void refreshVisuals() {
		Object constraint;
		if (isRoot()) {
			vlspec.layout.Point location = getShapeFigureLayout().getFigureLocation();
			constraint = new Rectangle(location.getX(), location.getY(), getShape().getDefaultSize().getWidth(),
					getShape().getDefaultSize().getHeight());
		} else {
			// Deleting the shape or undoing its creation unlinks it before its part goes.
			ContainmentConstraint constraintToParent = getShape().getConstraintToParent();
			if (constraintToParent == null || constraintToParent.getParent() == null)
				return;
			constraint = provider.getConstraint(getShape().getConstraintToParent());
		}
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), constraint);
	}

	protected void addChildVisual(EditPart child, int index) {
		if (child instanceof AnchorEditPart)
			getAnchorLayer().add(((GraphicalEditPart) child).getFigure());
		else
			super.addChildVisual(child, index);
	}

	protected void removeChildVisual(EditPart child) {
		if (child instanceof AnchorEditPart)
			getAnchorLayer().remove(((GraphicalEditPart) child).getFigure());
		else
			super.removeChildVisual(child);
	}

	public void notifyChanged(Notification notification) {
		if (!isActive() || notification.getEventType() == Notification.REMOVING_ADAPTER)
			return;
		if (notification.getNotifier() == getShape() && notification.getFeature() instanceof EStructuralFeature) {
			String feature = ((EStructuralFeature) notification.getFeature()).getName();
			if (feature.equals("kind") || feature.equals("points") || feature.equals("minimumSize") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					|| feature.equals("maximumSize") //$NON-NLS-1$
					|| feature.equals("defaultSize") && getShape().getKind() == ShapeKind.POLYGON) { //$NON-NLS-1$
				((ShapeContainerEditPart) getParent()).recreateChild(this);
				return;
			}
			if (feature.equals("fillColor")) //$NON-NLS-1$
				provider.changeFillColor(getShape());
			else if (feature.equals("opaque")) //$NON-NLS-1$
				provider.changeOpaque(getShape());
			else if (feature.equals("borderWidth")) //$NON-NLS-1$
				provider.changeBorderWidth(getShape());
			else if (feature.equals("borderColor")) //$NON-NLS-1$
				provider.changeBorderColor(getShape());
			else if (feature.equals("borderStyle")) //$NON-NLS-1$
				provider.changeBorderStyle(getShape());
			else if (feature.equals("cornerDimension") && getShape().getKind() == ShapeKind.ROUNDED_RETANGLE) //$NON-NLS-1$
				provider.changeCornerDimension(getShape());
			else if (feature.equals("defaultSize")) //$NON-NLS-1$
				provider.changeDefaultSize(getShape());
			else if (feature.equals("anchor")) //$NON-NLS-1$
				provider.addAllAnchor(getShape());
			else if (feature.equals("layoutManager") && getShape().getLayoutManager() != null) { //$NON-NLS-1$
				provider.changeLayoutManager(getShape());
				installLayoutPolicy();
				for (Object child : getChildren())
					((EditPart) child).refresh();
			}
		}
		refresh();
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {
		if (key == IPropertySource.class)
			return new FigurePropertySource(getShape());
		return super.getAdapter(key);
	}
}
