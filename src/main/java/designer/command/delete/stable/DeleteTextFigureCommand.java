/*
 * Removes a text figure from its compartment parent and from its attribute type's text layout, and
 * can put it back. execute records the containment constraint, the parent, the attribute type and
 * the constraint's position. redo and undo then reuse those fields instead of asking the figure
 * again.
 */
package designer.command.delete.stable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.LinkType;
import vlspec.layout.CompartmentFigure;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.Text;

public class DeleteTextFigureCommand extends Command {
	private static final String Label = "delete textFigure";
	private Text textFigure;

	private CompartmentFigure parent;
	private ContainmentConstraint constraint;
	private AttributeType attributeType;
	private int index;
	private List<LinkType> linkType = new ArrayList<LinkType>();

	public DeleteTextFigureCommand() {
		super(Label);
	}

	@Override
	public boolean canExecute() {
		if (textFigure == null) {
			return false;
		}
		return true;
	}

	@Override
	public void execute() {
		// The constraint ties the figure to its parent. Removing it from the parent's child list
		// and from each link type detaches the figure.
		constraint = textFigure.getConstraintToParent();
		parent = constraint.getParent();
		attributeType = textFigure.getAttributeType();
		index = parent.getConstraintToChild().indexOf(constraint);
		
		// Copied before any removal, so undo and redo act on the same link types later.
		linkType.addAll(constraint.getLinkType());
		
		parent.getConstraintToChild().remove(constraint);

		for (LinkType lT : linkType) {
			lT.getConstraint().remove(constraint);
		}
		attributeType.getTextLayout().remove(textFigure);

	}

	@Override
	public void redo() {
		parent.getConstraintToChild().remove(constraint);

		for (LinkType lT : linkType) {
			lT.getConstraint().remove(constraint);
		}
		attributeType.getTextLayout().remove(textFigure);

	}

	@Override
	public void undo() {
		attributeType.getTextLayout().add(textFigure);
		// Reinserts at the saved position. If the list has shrunk, e.g. index 3 with only 2
		// children left, add(3, ...) would throw, so the constraint is appended instead.
		if (index >= parent.getConstraintToChild().size()) {
			parent.getConstraintToChild().add(constraint);
		} else {
			parent.getConstraintToChild().add(index, constraint);
		}

		for (LinkType lT : linkType) {
			lT.getConstraint().add(constraint);
		}
	}

	public void setTextFigure(Text textFigure) {
		this.textFigure = textFigure;
	}
}
