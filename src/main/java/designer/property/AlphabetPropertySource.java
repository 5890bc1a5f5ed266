package designer.property;

import vlspec.abstractsyntax.Alphabet;

/**
 * Property source of the specification root in the tree: the alphabet's name. A new name is
 * given to the specification as well, whose name the root shows and which starts out with the
 * alphabet's name.
 */
public class AlphabetPropertySource extends NamePropertySource {

	public AlphabetPropertySource(Alphabet alphabet) {
		super(alphabet, alphabet);
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		super.setPropertyValue(id, value);
		rename(((Alphabet) element).getVlspec(), (String) value);
	}
}
