/*
 * Declares the appearance of a shape figure: outline kind, sizes, layout manager, border and fill,
 * plus its points and anchors.
 */
package vlspec.layout;

import org.eclipse.emf.common.util.EList;

/**
 * A shape figure of a symbol type: sizes, layout manager, border, colours and anchors.
 */
public interface Shape extends CompartmentFigure {
	ShapeKind getKind();
	void setKind(ShapeKind value);
	Dimension getDefaultSize();
	void setDefaultSize(Dimension value);
	Dimension getMaximumSize();
	void setMaximumSize(Dimension value);
	Dimension getMinimumSize();
	void setMinimumSize(Dimension value);
	Dimension getCornerDimension();
	void setCornerDimension(Dimension value);
	Layout getLayoutManager();
	void setLayoutManager(Layout value);
	int getBorderWidth();
	void setBorderWidth(int value);
	int getBorderStyle();
	void setBorderStyle(int value);
	Color getBorderColor();
	void setBorderColor(Color value);
	Color getFillColor();
	void setFillColor(Color value);
	boolean isOpaque();
	void setOpaque(boolean value);
	/**
	 * The resizable and content-pane flags have no setters in this interface.
	 */
	boolean isResizable();
	boolean isContentPane();
	/**
	 * Points and anchors have no setters; callers reach them only through the returned lists.
	 */
	EList<Point> getPoints();
	EList<Anchor> getAnchor();
}
