/*
 * Layout record for one edge symbol within a graph layout: the symbol, the node-symbol records at
 * its source and target, and the points where it meets them, kept in EMF's reflective storage.
 */
package model.impl;

import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.NodeSymbolComponents;

import vlspec.impl.DynamicElementImpl;
import vlspec.layout.Point;
import vlspec.rules.Symbol;

/**
 * Implementation of {@link EdgeSymbolComponents}; the values live in EMF's reflective storage.
 */
public class EdgeSymbolComponentsImpl extends DynamicElementImpl implements EdgeSymbolComponents {
	public GraphLayout getGraphLayout() { return get("graphLayout"); }
	public void setGraphLayout(GraphLayout value) { set("graphLayout", value); }
	public Symbol getSymbol() { return get("symbol"); }
	public void setSymbol(Symbol value) { set("symbol", value); }
	/**
	 * The ends are NodeSymbolComponents records, not rule symbols; each end's symbol is reached
	 * through that record's getSymbol.
	 */
	public NodeSymbolComponents getSource() { return get("source"); }
	public void setSource(NodeSymbolComponents value) { set("source", value); }
	public NodeSymbolComponents getTarget() { return get("target"); }
	public void setTarget(NodeSymbolComponents value) { set("target", value); }
	public Point getSourceLoc() { return get("sourceLoc"); }
	public void setSourceLoc(Point value) { set("sourceLoc", value); }
	public Point getTargetLoc() { return get("targetLoc"); }
	public void setTargetLoc(Point value) { set("targetLoc", value); }
}
