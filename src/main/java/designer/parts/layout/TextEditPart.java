/*
 * Shows a text element inside a shape as a figure built by a ShapeProvider, placed by the
 * provider's constraint taken from the text's containment constraint. Changes of the text's font,
 * border, fill and opacity go to the matching provider method, and every notification is then
 * handed to the superclass. Deletion runs through a delete command for the text figure.
 */
package designer.parts.layout;

import designer.command.delete.stable.DeleteTextFigureCommand;
import designer.figures.ShapeProvider;
import designer.parts.AbstractGraphicalProjectEditPart;
import designer.property.FigurePropertySource;

import java.util.Collections;
import java.util.List;

import model.LayoutContainer;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.ui.views.properties.IPropertySource;

import vlspec.layout.Text;

/**
 * The text figure of an attribute type inside a shape, a label drawn by a {@link ShapeProvider}.
 */
public class TextEditPart extends AbstractGraphicalProjectEditPart {

	/**
	 * Made in createFigure; refreshVisuals and the change handlers use it afterwards.
	 */
	private ShapeProvider provider;

	public TextEditPart(Text text, LayoutContainer layoutContainer) {
		super(text, layoutContainer);
	}

	public Text getText() {
		return (Text) getModel();
	}

	protected IFigure createFigure() {
		provider = new ShapeProvider(getText());
		return provider.getFigure();
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy() {
			public boolean understandsRequest(Request request) {
				// "candelete" tells the delete action that the text may be deleted.
				return "candelete".equals(request.getType()) || super.understandsRequest(request); //$NON-NLS-1$
			}

			protected Command createDeleteCommand(GroupRequest request) {
				DeleteTextFigureCommand command = new DeleteTextFigureCommand();
				command.setTextFigure(getText());
				return command;
			}
		});
	}

	protected List<? extends Notifier> getNotifiers() {
		// The containment constraint is observed as well, since refreshVisuals reads the placement
		// from it.
		return Collections.singletonList(getText().getConstraintToParent());
	}

	protected void refreshVisuals() {
		// A constraint with no parent leaves the figure's layout constraint as it was.
		if (getText().getConstraintToParent().getParent() != null)
			((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(),
					provider.getConstraint(getText().getConstraintToParent()));
	}

	public void notifyChanged(Notification notification) {
		if (isActive() && notification.getNotifier() == getText()
				&& notification.getFeature() instanceof EStructuralFeature) {
			String feature = ((EStructuralFeature) notification.getFeature()).getName();
			// Font, font color and text position all go to changeFont; any feature whose name
			// starts with "border", such as borderWidth or borderColor, goes to changeBorder.
			if (feature.equals("font") || feature.equals("fontColor") || feature.equals("textPosition")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				provider.changeFont(getText());
			else if (feature.startsWith("border")) //$NON-NLS-1$
				provider.changeBorder(getText());
			else if (feature.equals("fillColor")) //$NON-NLS-1$
				provider.changeFillColor(getText());
			else if (feature.equals("opaque")) //$NON-NLS-1$
				provider.changeOpaque(getText());
		}
		// Reached for every notification, including inactive parts and the constraint's own
		// changes.
		super.notifyChanged(notification);
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {
		// A new property source is made on each request.
		if (key == IPropertySource.class)
			return new FigurePropertySource(getText());
		return super.getAdapter(key);
	}
}
