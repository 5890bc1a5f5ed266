package vlspec.rules;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import vlspec.abstractsyntax.LinkType;

/**
 * A link between two symbols of a graph, typed by a link type.
 */
public interface Link extends EObject {
	Symbol getBegin();
	void setBegin(Symbol value);
	Symbol getEnd();
	void setEnd(Symbol value);
	Graph getGraph();
	void setGraph(Graph value);
	LinkType getLinkType();
	void setLinkType(LinkType value);
	EList<LinkMapping> getInMapping();
	EList<LinkMapping> getOutMapping();
}
