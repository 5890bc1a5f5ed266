package designer.property;

import vlspec.rules.NAC;

/**
 * Property source of a NAC: its name, checked against the names of the specification's alphabet
 * as the tree's direct edit does.
 */
public class NACPropertySource extends NamePropertySource {

	public NACPropertySource(NAC nac) {
		super(nac, nac.getRule().getRuleSet().getVlSpec().getAlphabet());
	}
}
