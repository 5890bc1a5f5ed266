/*
 * Layout of a graph, with separate features for a Graph and a StartGraph, holding the node-symbol
 * and edge-symbol layout records and belonging to a layout container.
 */
package model.impl;

import org.eclipse.emf.common.util.EList;

import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.LayoutContainer;
import model.NodeSymbolComponents;

import vlspec.impl.DynamicElementImpl;
import vlspec.rules.Graph;
import vlspec.rules.StartGraph;

/**
 * Implementation of {@link GraphLayout}; the values live in EMF's reflective storage.
 */
public class GraphLayoutImpl extends DynamicElementImpl implements GraphLayout {
	public void setLayoutContainer(LayoutContainer value) { set("layoutContainer", value); }
	/**
	 * LayoutContainerImpl.getGraphLayout finds a layout only through this feature, so a layout
	 * with only a start graph set is not found there.
	 */
	public Graph getGraph() { return get("graph"); }
	public void setGraph(Graph value) { set("graph", value); }
	public StartGraph getStartGraph() { return get("startGraph"); }
	public void setStartGraph(StartGraph value) { set("startGraph", value); }
	/**
	 * Record lists have no setters; they are filled through the returned lists.
	 */
	public EList<NodeSymbolComponents> getNodeSymbolComponents() { return get("nodeSymbolComponents"); }
	public EList<EdgeSymbolComponents> getEdgeSymbolComponents() { return get("edgeSymbolComponents"); }
}
