package vlspec.rules;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import vlspec.VLSpec;

/**
 * The rules of a VLSpec.
 */
public interface RuleSet extends EObject {
	EList<Rule> getRule();
	VLSpec getVlSpec();
}
