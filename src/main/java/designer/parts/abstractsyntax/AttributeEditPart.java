/*
 * Shows one attribute in its symbol type's box as a left-aligned label and offers its deletion
 * through AttributeComponentEditPolicy. Besides the attribute, the part listens to its attribute
 * type, so renaming or retyping that type changes the text.
 */
package designer.parts.abstractsyntax;

import java.util.Collections;
import java.util.List;

import designer.parts.AbstractGraphicalProjectEditPart;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Attribute;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.gef.EditPolicy;

import vlspec.abstractsyntax.AttributeType;

/**
 * An attribute type in its symbol type's box, labelled "name:type" as in the tree.
 */
public class AttributeEditPart extends AbstractGraphicalProjectEditPart {

	public AttributeEditPart(Object model, LayoutContainer layoutContainer) {
		super(model, layoutContainer);
	}

	public Attribute getAttribute() {
		return (Attribute) getModel();
	}

	protected IFigure createFigure() {
		Label label = new Label();
		label.setLabelAlignment(PositionConstants.LEFT);
		return label;
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new AttributeComponentEditPolicy());
	}

	/** The attribute type, for its name and type. */
	protected List<? extends Notifier> getNotifiers() {
		// With no attribute type there is nothing further to listen to, so the list stays empty
		// instead of holding a null entry.
		if (getAttribute().getAttributeType() == null)
			return Collections.emptyList();
		return Collections.singletonList(getAttribute().getAttributeType());
	}

	protected void refreshVisuals() {
		// A missing type gives an empty label; a type named x of type int reads "x:int".
		AttributeType type = getAttribute().getAttributeType();
		((Label) getFigure()).setText(type == null ? "" : type.getName() + ":" + type.getType());
	}
}
