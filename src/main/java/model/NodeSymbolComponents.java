package model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import vlspec.layout.Dimension;
import vlspec.layout.Point;
import vlspec.rules.Symbol;

/**
 * The location and size of a node symbol in a graph layout.
 */
public interface NodeSymbolComponents extends EObject {
	GraphLayout getGraphLayout();
	void setGraphLayout(GraphLayout value);
	Symbol getSymbol();
	void setSymbol(Symbol value);
	Point getLocation();
	void setLocation(Point value);
	Dimension getSize();
	void setSize(Dimension value);
	EList<EdgeSymbolComponents> getSourceEdge();
	EList<EdgeSymbolComponents> getTargetEdge();
}
