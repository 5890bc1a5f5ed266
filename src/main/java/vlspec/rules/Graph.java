package vlspec.rules;

import org.eclipse.emf.common.util.EList;

import vlspec.ModelElement;

/**
 * A graph of symbols and links.
 */
public interface Graph extends ModelElement {
	EList<Symbol> getSymbol();
	EList<Link> getLink();
}
