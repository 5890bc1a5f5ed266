package vlspec.layout;

/**
 * Places a child figure inside its parent figure.
 */
public interface ContainmentConstraint extends Constraint {
	CompartmentFigure getParent();
	void setParent(CompartmentFigure value);
	Figure getChild();
	void setChild(Figure value);
	Point getReferencePoint();
	void setReferencePoint(Point value);
	int getAlign();
	void setAlign(int value);
}
