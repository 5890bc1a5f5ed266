/*
 * Anchor kept in EMF's reflective storage: each accessor looks up the feature by its name string
 * in the object's EClass and reads or writes it there.
 */
package model.abstractsyntaxlayout.impl;

import org.eclipse.emf.common.util.EList;

import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.Node;

import vlspec.impl.DynamicElementImpl;

/**
 * Implementation of {@link Anchor}; the values live in EMF's reflective storage.
 */
public class AnchorImpl extends DynamicElementImpl implements Anchor {
	public Node getNode() { return get("node"); }
	public void setNode(Node value) { set("node", value); }
	/**
	 * The stored value comes back boxed and is unboxed to double here, so a null value would throw
	 * NullPointerException.
	 */
	public double getRelativeX() { return get("relativeX"); }
	public void setRelativeX(double value) { set("relativeX", value); }
	public double getRelativeY() { return get("relativeY"); }
	public void setRelativeY(double value) { set("relativeY", value); }
	public EList<Edge> getSourceEdge() { return get("sourceEdge"); }
	public EList<Edge> getTargetEdge() { return get("targetEdge"); }
}
