/*
 * Holds a shape's outline kind, sizes, layout manager, border, fill, flags, points and anchors,
 * each stored and read under its feature name through the inherited get and set.
 */
package vlspec.layout.impl;

import org.eclipse.emf.common.util.EList;

import vlspec.layout.Anchor;
import vlspec.layout.Color;
import vlspec.layout.Dimension;
import vlspec.layout.Layout;
import vlspec.layout.Point;
import vlspec.layout.Shape;
import vlspec.layout.ShapeKind;

/**
 * Implementation of {@link Shape}; the values live in EMF's reflective storage.
 */
public class ShapeImpl extends CompartmentFigureImpl implements Shape {
	/**
	 * The stored value is a ShapeKind constant, because loading replaced each literal's instance
	 * with the constant at its value's index.
	 */
	public ShapeKind getKind() { return get("kind"); }
	public void setKind(ShapeKind value) { set("kind", value); }
	/**
	 * Default, maximum, minimum and corner sizes are separate Dimension references; nothing here
	 * checks that minimum is at most maximum.
	 */
	public Dimension getDefaultSize() { return get("defaultSize"); }
	public void setDefaultSize(Dimension value) { set("defaultSize", value); }
	public Dimension getMaximumSize() { return get("maximumSize"); }
	public void setMaximumSize(Dimension value) { set("maximumSize", value); }
	public Dimension getMinimumSize() { return get("minimumSize"); }
	public void setMinimumSize(Dimension value) { set("minimumSize", value); }
	public Dimension getCornerDimension() { return get("cornerDimension"); }
	public void setCornerDimension(Dimension value) { set("cornerDimension", value); }
	public Layout getLayoutManager() { return get("layoutManager"); }
	public void setLayoutManager(Layout value) { set("layoutManager", value); }
	/**
	 * The stored Integer is unboxed, so a null value would throw NullPointerException.
	 */
	public int getBorderWidth() { return get("borderWidth"); }
	public void setBorderWidth(int value) { set("borderWidth", value); }
	public int getBorderStyle() { return get("borderStyle"); }
	public void setBorderStyle(int value) { set("borderStyle", value); }
	public Color getBorderColor() { return get("borderColor"); }
	public void setBorderColor(Color value) { set("borderColor", value); }
	public Color getFillColor() { return get("fillColor"); }
	public void setFillColor(Color value) { set("fillColor", value); }
	public boolean isOpaque() { return get("opaque"); }
	public void setOpaque(boolean value) { set("opaque", value); }
	/**
	 * Resizable and content-pane are read-only here; neither this class nor its interface has a
	 * setter for them.
	 */
	public boolean isResizable() { return get("resizable"); }
	public boolean isContentPane() { return get("contentPane"); }
	public EList<Point> getPoints() { return get("points"); }
	public EList<Anchor> getAnchor() { return get("anchor"); }
}
