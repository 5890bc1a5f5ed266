/*
 * Stores an anchor's kind, relative position, owning shapes and connection lists by passing each
 * feature's name to the inherited get and set.
 */
package vlspec.layout.impl;

import org.eclipse.emf.common.util.EList;

import vlspec.layout.Anchor;
import vlspec.layout.AnchorKind;
import vlspec.layout.Connection;
import vlspec.layout.Shape;

/**
 * Implementation of {@link Anchor}; the values live in EMF's reflective storage.
 */
public class AnchorImpl extends ConstraintImpl implements Anchor {
	/**
	 * The value is the Java enum constant, because loading set each literal's instance to the
	 * constant at its value's index.
	 */
	public AnchorKind getKind() { return get("kind"); }
	public void setKind(AnchorKind value) { set("kind", value); }
	/**
	 * The result is inferred as Double and unboxed, so the stored value must be a Double; a null
	 * would throw NullPointerException.
	 */
	public double getRelativeX() { return get("relativeX"); }
	public void setRelativeX(double value) { set("relativeX", value); }
	public double getRelativeY() { return get("relativeY"); }
	public void setRelativeY(double value) { set("relativeY", value); }
	public Shape getDefinedAt() { return get("definedAt"); }
	public void setDefinedAt(Shape value) { set("definedAt", value); }
	public Shape getShapeFigure() { return get("shapeFigure"); }
	public void setShapeFigure(Shape value) { set("shapeFigure", value); }
	public EList<Connection> getBeginConnection() { return get("beginConnection"); }
	public EList<Connection> getEndConnection() { return get("endConnection"); }
}
