/*
 * Adds to FigureImpl the child constraints, display state and owning symbol type, each kept under
 * its feature name.
 */
package vlspec.layout.impl;

import org.eclipse.emf.common.util.EList;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.CompartmentFigure;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.ShapeState;

/**
 * Implementation of {@link CompartmentFigure}; the values live in EMF's reflective storage.
 */
public abstract class CompartmentFigureImpl extends FigureImpl implements CompartmentFigure {
	public EList<ContainmentConstraint> getConstraintToChild() { return get("constraintToChild"); }
	/**
	 * Returns a ShapeState constant, since loaded enum literals carry the Java constants as their
	 * instances.
	 */
	public ShapeState getState() { return get("state"); }
	public void setState(ShapeState value) { set("state", value); }
	public SymbolType getSymbol() { return get("symbol"); }
	public void setSymbol(SymbolType value) { set("symbol", value); }
}
