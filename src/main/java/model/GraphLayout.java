/*
 * Gathers the node- and edge-symbol layouts of one graph under a layout container; the graph is
 * held either as a plain graph or as a start graph.
 */
package model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import vlspec.rules.Graph;
import vlspec.rules.StartGraph;

/**
 * The layout of the symbols of one graph.
 */
public interface GraphLayout extends EObject {
	void setLayoutContainer(LayoutContainer value);
	Graph getGraph();
	void setGraph(Graph value);
	StartGraph getStartGraph();
	void setStartGraph(StartGraph value);
	EList<NodeSymbolComponents> getNodeSymbolComponents();
	EList<EdgeSymbolComponents> getEdgeSymbolComponents();
}
