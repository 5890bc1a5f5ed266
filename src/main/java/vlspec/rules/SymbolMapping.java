package vlspec.rules;

import org.eclipse.emf.ecore.EObject;

/**
 * Maps a symbol of one graph of a rule to a symbol of another.
 */
public interface SymbolMapping extends EObject {
	Rule getRule();
	void setRule(Rule value);
	Symbol getOrigin();
	void setOrigin(Symbol value);
	Symbol getImage();
	void setImage(Symbol value);
}
