/*
 * Links a child figure to its compartment parent with a reference point and an integer alignment,
 * all under their feature names.
 */
package vlspec.layout.impl;

import vlspec.layout.CompartmentFigure;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.Figure;
import vlspec.layout.Point;

/**
 * Implementation of {@link ContainmentConstraint}; the values live in EMF's reflective storage.
 */
public class ContainmentConstraintImpl extends ConstraintImpl implements ContainmentConstraint {
	public CompartmentFigure getParent() { return get("parent"); }
	public void setParent(CompartmentFigure value) { set("parent", value); }
	public Figure getChild() { return get("child"); }
	public void setChild(Figure value) { set("child", value); }
	public Point getReferencePoint() { return get("referencePoint"); }
	public void setReferencePoint(Point value) { set("referencePoint", value); }
	/**
	 * The alignment is a plain int; this class gives its values no meaning and checks no range.
	 */
	public int getAlign() { return get("align"); }
	public void setAlign(int value) { set("align", value); }
}
