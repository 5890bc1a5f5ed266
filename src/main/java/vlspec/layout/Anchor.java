package vlspec.layout;

import org.eclipse.emf.common.util.EList;

/**
 * An anchor of a shape where connections begin or end.
 */
public interface Anchor extends Constraint {
	AnchorKind getKind();
	void setKind(AnchorKind value);
	double getRelativeX();
	void setRelativeX(double value);
	double getRelativeY();
	void setRelativeY(double value);
	Shape getDefinedAt();
	void setDefinedAt(Shape value);
	Shape getShapeFigure();
	void setShapeFigure(Shape value);
	EList<Connection> getBeginConnection();
	EList<Connection> getEndConnection();
}
