/*
 * Link type kept in EMF's reflective storage: its begin and end symbol types, its alphabet, and
 * lists of rule links and layout constraints, with the name inherited from ModelElementImpl.
 */
package vlspec.abstractsyntax.impl;

import org.eclipse.emf.common.util.EList;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.impl.ModelElementImpl;
import vlspec.layout.Constraint;
import vlspec.rules.Link;

/**
 * Implementation of {@link LinkType}; the values live in EMF's reflective storage.
 */
public class LinkTypeImpl extends ModelElementImpl implements LinkType {
	/**
	 * Begin and end are single symbol types set independently; nothing here requires them to
	 * differ.
	 */
	public SymbolType getBegin() { return get("begin"); }
	public void setBegin(SymbolType value) { set("begin", value); }
	public SymbolType getEnd() { return get("end"); }
	public void setEnd(SymbolType value) { set("end", value); }
	public Alphabet getAlphabet() { return get("alphabet"); }
	public void setAlphabet(Alphabet value) { set("alphabet", value); }
	public EList<Link> getLink() { return get("link"); }
	public EList<Constraint> getConstraint() { return get("constraint"); }
}
