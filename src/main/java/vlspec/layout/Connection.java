package vlspec.layout;

import org.eclipse.emf.common.util.EList;

/**
 * A connection figure of an edge symbol type: router, stroke and anchors.
 */
public interface Connection extends CompartmentFigure {
	RouterKind getRouter();
	Color getStrokeColor();
	void setStrokeColor(Color value);
	int getStrokeWidth();
	void setStrokeWidth(int value);
	int getStrokeStyle();
	void setStrokeStyle(int value);
	EList<Anchor> getBeginAnchor();
	EList<Anchor> getEndAnchor();
}
