package designer.model;

import java.util.ArrayList;
import java.util.List;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.LinkType;
import vlspec.layout.CompartmentFigure;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.Text;

/**
 * Holds one text figure with its containment constraint, parent figure and attribute type, so
 * that taking the text out of its parent can be done and undone as one step.
 */
public class TextStructure {

	private Text text;
	private ContainmentConstraint constraint;
	private CompartmentFigure parent;
	private AttributeType attributeType;
	private List<LinkType> linkTypes = new ArrayList<LinkType>();

	/**
	 * The constraint's position in the parent, taken here, before any text of the same parent is
	 * destroyed, so that texts recreated in the order they were collected land where they were.
	 */
	private int index;

	public TextStructure(Text text, ContainmentConstraint constraint, CompartmentFigure parent, AttributeType attributeType) {
		this.text = text;
		this.constraint = constraint;
		this.parent = parent;
		this.attributeType = attributeType;
		this.index = parent.getConstraintToChild().indexOf(constraint);
	}

	/**
	 * Removes the constraint from the parent and from the link types that refer to it, and the
	 * text from its attribute type.
	 */
	public void destroyText() {
		linkTypes.clear();
		linkTypes.addAll(constraint.getLinkType());
		parent.getConstraintToChild().remove(constraint);
		for (LinkType lT : linkTypes) {
			lT.getConstraint().remove(constraint);
		}
		attributeType.getTextLayout().remove(text);
	}

	/**
	 * Undoes destroyText. The constraint goes back at its old position, or at the end when the
	 * parent now has fewer children.
	 */
	public void createText() {
		attributeType.getTextLayout().add(text);
		if (index >= parent.getConstraintToChild().size()) {
			parent.getConstraintToChild().add(constraint);
		} else {
			parent.getConstraintToChild().add(index, constraint);
		}
		for (LinkType lT : linkTypes) {
			lT.getConstraint().add(constraint);
		}
	}
}
