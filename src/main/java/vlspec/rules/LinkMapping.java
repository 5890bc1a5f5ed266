package vlspec.rules;

import org.eclipse.emf.ecore.EObject;

/**
 * Maps a link of one graph of a rule to a link of another.
 */
public interface LinkMapping extends EObject {
	Rule getRule();
	void setRule(Rule value);
	Link getOrigin();
	void setOrigin(Link value);
	Link getImage();
	void setImage(Link value);
}
