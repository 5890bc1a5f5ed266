package vlspec.layout.impl;

import vlspec.impl.ModelElementImpl;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.Figure;

/**
 * Implementation of {@link Figure}; the values live in EMF's reflective storage.
 */
public abstract class FigureImpl extends ModelElementImpl implements Figure {
	public ContainmentConstraint getConstraintToParent() { return get("constraintToParent"); }
}
