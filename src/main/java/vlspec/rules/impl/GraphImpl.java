package vlspec.rules.impl;

import org.eclipse.emf.common.util.EList;

import vlspec.impl.ModelElementImpl;
import vlspec.rules.Graph;
import vlspec.rules.Link;
import vlspec.rules.Symbol;

/**
 * Implementation of {@link Graph}; the values live in EMF's reflective storage.
 */
public abstract class GraphImpl extends ModelElementImpl implements Graph {
	public EList<Symbol> getSymbol() { return get("symbol"); }
	public EList<Link> getLink() { return get("link"); }
}
