package vlspec.abstractsyntax;

import org.eclipse.emf.common.util.EList;

import vlspec.ModelElement;
import vlspec.VLSpec;

/**
 * The abstract syntax of a visual language: its symbol types and link types.
 */
public interface Alphabet extends ModelElement {
	EList<SymbolType> getSymbolType();
	EList<LinkType> getLinkTypes();
	VLSpec getVlspec();
}
