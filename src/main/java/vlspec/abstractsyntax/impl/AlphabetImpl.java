/*
 * Alphabet kept in EMF's reflective storage, with its name inherited from ModelElementImpl; symbol
 * and link types come back as lists to change in place, and only a getter exists for the owning
 * VLSpec.
 */
package vlspec.abstractsyntax.impl;

import org.eclipse.emf.common.util.EList;

import vlspec.VLSpec;
import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.impl.ModelElementImpl;

/**
 * Implementation of {@link Alphabet}; the values live in EMF's reflective storage.
 */
public class AlphabetImpl extends ModelElementImpl implements Alphabet {
	public EList<SymbolType> getSymbolType() { return get("symbolType"); }
	public EList<LinkType> getLinkTypes() { return get("linkTypes"); }
	public VLSpec getVlspec() { return get("vlspec"); }
}
