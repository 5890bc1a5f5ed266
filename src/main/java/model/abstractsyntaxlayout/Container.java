package model.abstractsyntaxlayout;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import model.LayoutContainer;

import vlspec.abstractsyntax.SymbolType;

/**
 * The diagram of the abstract syntax: its nodes and edges.
 */
public interface Container extends EObject {
	LayoutContainer getLayoutContainer();
	void setLayoutContainer(LayoutContainer value);
	EList<Node> getNodes();
	EList<Edge> getEdge();

	/**
	 * The node of this symbol type, or null.
	 */
	Node getNode(SymbolType symbolType);
}
