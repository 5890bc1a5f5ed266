/*
 * A symbol placed in a graph and typed by a symbol type, carrying attribute values, an optional
 * enclosing symbol and the symbols it contains, a parameter binding with an input index, the links
 * that begin or end at it, and the mappings into and out of it.
 */
package vlspec.rules;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import vlspec.abstractsyntax.SymbolType;

/**
 * A symbol of a graph, typed by a symbol type.
 */
public interface Symbol extends EObject {
	SymbolType getSymbolType();
	void setSymbolType(SymbolType value);
	Graph getGraph();
	void setGraph(Graph value);
	EList<Attribute> getAttribute();
	Symbol getContainer();
	void setContainer(Symbol value);
	EList<Symbol> getContentSymbols();
	Parameter getParameter();
	void setParameter(Parameter value);
	int getInputParamIdx();
	void setInputParamIdx(int value);
	EList<Link> getBeginLink();
	EList<Link> getEndLink();
	EList<SymbolMapping> getInMapping();
	EList<SymbolMapping> getOutMapping();
}
