package vlspec.layout;

import org.eclipse.emf.common.util.EList;

import vlspec.abstractsyntax.SymbolType;

/**
 * A figure that may contain other figures; it belongs to a symbol type.
 */
public interface CompartmentFigure extends Figure {
	EList<ContainmentConstraint> getConstraintToChild();
	ShapeState getState();
	void setState(ShapeState value);
	SymbolType getSymbol();
	void setSymbol(SymbolType value);
}
