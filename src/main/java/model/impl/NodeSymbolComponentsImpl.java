/*
 * Layout record for one node symbol within a graph layout: the symbol, its location and size, and
 * the edge records that start or end at it, kept in EMF's reflective storage.
 */
package model.impl;

import org.eclipse.emf.common.util.EList;

import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.NodeSymbolComponents;

import vlspec.impl.DynamicElementImpl;
import vlspec.layout.Dimension;
import vlspec.layout.Point;
import vlspec.rules.Symbol;

/**
 * Implementation of {@link NodeSymbolComponents}; the values live in EMF's reflective storage.
 */
public class NodeSymbolComponentsImpl extends DynamicElementImpl implements NodeSymbolComponents {
	public GraphLayout getGraphLayout() { return get("graphLayout"); }
	public void setGraphLayout(GraphLayout value) { set("graphLayout", value); }
	public Symbol getSymbol() { return get("symbol"); }
	public void setSymbol(Symbol value) { set("symbol", value); }
	public Point getLocation() { return get("location"); }
	public void setLocation(Point value) { set("location", value); }
	public Dimension getSize() { return get("size"); }
	public void setSize(Dimension value) { set("size", value); }
	/**
	 * These lists have no setters; edge records are added or removed through the returned lists.
	 */
	public EList<EdgeSymbolComponents> getSourceEdge() { return get("sourceEdge"); }
	public EList<EdgeSymbolComponents> getTargetEdge() { return get("targetEdge"); }
}
