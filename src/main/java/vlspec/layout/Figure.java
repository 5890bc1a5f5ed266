package vlspec.layout;

import vlspec.ModelElement;

/**
 * A figure of the concrete syntax, placed in its parent by a containment constraint.
 */
public interface Figure extends ModelElement {
	ContainmentConstraint getConstraintToParent();
}
