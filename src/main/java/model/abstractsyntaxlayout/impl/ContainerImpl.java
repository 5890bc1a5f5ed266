/*
 * Abstract-syntax diagram kept in EMF's reflective storage, with a lookup that finds a node by its
 * symbol type.
 */
package model.abstractsyntaxlayout.impl;

import org.eclipse.emf.common.util.EList;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.Node;

import vlspec.abstractsyntax.SymbolType;
import vlspec.impl.DynamicElementImpl;

/**
 * Implementation of {@link Container}; the values live in EMF's reflective storage.
 */
public class ContainerImpl extends DynamicElementImpl implements Container {
	public LayoutContainer getLayoutContainer() { return get("layoutContainer"); }
	public void setLayoutContainer(LayoutContainer value) { set("layoutContainer", value); }
	public EList<Node> getNodes() { return get("nodes"); }
	public EList<Edge> getEdge() { return get("edge"); }

	/**
	 * Scans the nodes in list order, comparing symbol types by identity; returns the first match,
	 * or null when the list is empty or nothing matches.
	 */
	public Node getNode(SymbolType symbolType) {
		for (Node node : getNodes()) {
			if (node.getSymbolType() == symbolType)
				return node;
		}
		return null;
	}
}
