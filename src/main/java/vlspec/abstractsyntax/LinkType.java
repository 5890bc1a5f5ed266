package vlspec.abstractsyntax;

import org.eclipse.emf.common.util.EList;

import vlspec.ModelElement;
import vlspec.layout.Constraint;
import vlspec.rules.Link;

/**
 * A link type of the alphabet, connecting a begin and an end symbol type.
 */
public interface LinkType extends ModelElement {
	SymbolType getBegin();
	void setBegin(SymbolType value);
	SymbolType getEnd();
	void setEnd(SymbolType value);
	Alphabet getAlphabet();
	void setAlphabet(Alphabet value);
	EList<Link> getLink();
	EList<Constraint> getConstraint();
}
