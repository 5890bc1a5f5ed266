/*
 * Link accessors that forward to the inherited get and set under a feature-name string, covering
 * the begin and end symbols, the owning graph, the link type and the incoming and outgoing mapping
 * lists.
 */
package vlspec.rules.impl;

import org.eclipse.emf.common.util.EList;

import vlspec.abstractsyntax.LinkType;
import vlspec.impl.DynamicElementImpl;
import vlspec.rules.Graph;
import vlspec.rules.Link;
import vlspec.rules.LinkMapping;
import vlspec.rules.Symbol;

/**
 * Implementation of {@link Link}; the values live in EMF's reflective storage.
 */
public class LinkImpl extends DynamicElementImpl implements Link {
	public Symbol getBegin() { return get("begin"); }
	public void setBegin(Symbol value) { set("begin", value); }
	public Symbol getEnd() { return get("end"); }
	public void setEnd(Symbol value) { set("end", value); }
	public Graph getGraph() { return get("graph"); }
	public void setGraph(Graph value) { set("graph", value); }
	public LinkType getLinkType() { return get("linkType"); }
	public void setLinkType(LinkType value) { set("linkType", value); }
	/**
	 * Neither mapping list has a setter; the list that get returns is the only handle a caller
	 * receives.
	 */
	public EList<LinkMapping> getInMapping() { return get("inMapping"); }
	public EList<LinkMapping> getOutMapping() { return get("outMapping"); }
}
