/*
 * Layout entry of one edge symbol in a graph layout: ties a rule symbol to the node-symbol entries
 * at its two ends and stores a point for each end.
 */
package model;

import org.eclipse.emf.ecore.EObject;

import vlspec.layout.Point;
import vlspec.rules.Symbol;

/**
 * The layout of an edge symbol in a graph layout.
 */
public interface EdgeSymbolComponents extends EObject {
	GraphLayout getGraphLayout();
	void setGraphLayout(GraphLayout value);
	Symbol getSymbol();
	void setSymbol(Symbol value);
	NodeSymbolComponents getSource();
	void setSource(NodeSymbolComponents value);
	NodeSymbolComponents getTarget();
	void setTarget(NodeSymbolComponents value);
	Point getSourceLoc();
	void setSourceLoc(Point value);
	Point getTargetLoc();
	void setTargetLoc(Point value);
}
