/*
 * Reads and writes a symbol's features through the inherited get and set, keyed by feature name.
 * These cover its symbol type, owning graph, attribute values, enclosing and contained symbols,
 * parameter binding and input index, the links that begin and end at it, and the mappings into and
 * out of it. Lists are read through get only and have no setter.
 */
package vlspec.rules.impl;

import org.eclipse.emf.common.util.EList;

import vlspec.abstractsyntax.SymbolType;
import vlspec.impl.DynamicElementImpl;
import vlspec.rules.Attribute;
import vlspec.rules.Graph;
import vlspec.rules.Link;
import vlspec.rules.Parameter;
import vlspec.rules.Symbol;
import vlspec.rules.SymbolMapping;

/**
 * Implementation of {@link Symbol}; the values live in EMF's reflective storage.
 */
public class SymbolImpl extends DynamicElementImpl implements Symbol {
	public SymbolType getSymbolType() { return get("symbolType"); }
	public void setSymbolType(SymbolType value) { set("symbolType", value); }
	public Graph getGraph() { return get("graph"); }
	public void setGraph(Graph value) { set("graph", value); }
	public EList<Attribute> getAttribute() { return get("attribute"); }
	public Symbol getContainer() { return get("container"); }
	public void setContainer(Symbol value) { set("container", value); }
	public EList<Symbol> getContentSymbols() { return get("contentSymbols"); }
	public Parameter getParameter() { return get("parameter"); }
	public void setParameter(Parameter value) { set("parameter", value); }
	/**
	 * The value from get is unboxed to int, so the stored value must be an Integer; a null here
	 * would throw NullPointerException.
	 */
	public int getInputParamIdx() { return get("inputParamIdx"); }
	public void setInputParamIdx(int value) { set("inputParamIdx", value); }
	public EList<Link> getBeginLink() { return get("beginLink"); }
	public EList<Link> getEndLink() { return get("endLink"); }
	public EList<SymbolMapping> getInMapping() { return get("inMapping"); }
	public EList<SymbolMapping> getOutMapping() { return get("outMapping"); }
}
