package designer.property;

import designer.model.StringScanner;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ICellEditorValidator;

import vlspec.ModelElement;
import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.NAC;
import vlspec.rules.Rule;

/**
 * Checks a new name typed in the tree for an element, with the rules of the create wizards: not
 * empty, an identifier, no Java keyword and no name already taken. Taken are the other attribute
 * types of the same symbol type for an attribute type, the other NACs of the rule for a NAC, and
 * otherwise the names of the alphabet, its symbol and link types and the rules.
 */
public class AlphabetCellEditorValidator implements ICellEditorValidator {

	private Alphabet alphabet;

	private ModelElement element;

	private StringScanner scanner = new StringScanner();

	public AlphabetCellEditorValidator(Alphabet alphabet, ModelElement element) {
		this.alphabet = alphabet;
		this.element = element;
	}

	/**
	 * Returns null if the value is a valid new name, otherwise the error message.
	 */
	public String isValid(Object value) {
		if (!(value instanceof String))
			return "the value is not a string";
		String text = (String) value;
		if (text.trim().length() == 0)
			return "the value must not be empty";
		scanner.setRange(text);
		scanner.setNotValidName(getNotValidName());
		boolean ok = false;
		for (int token = scanner.nextToken(); token != -1; token = scanner.nextToken()) {
			switch (token) {
			case 0:
				ok = true;
				break;
			case 1:
			case 3:
				return "the value is not a valid name";
			case 2:
				return "the value must not be a java key word";
			case 4:
				return "the value is already exist";
			}
		}
		return ok ? null : "the value is not a valid name";
	}

	/**
	 * Collects the names the element may not take; its own current name stays allowed.
	 */
	private List<String> getNotValidName() {
		List<String> names = new ArrayList<String>();
		if (element instanceof AttributeType) {
			for (AttributeType at : ((AttributeType) element).getSymbolType().getAttributeType())
				names.add(at.getName());
		} else if (element instanceof NAC) {
			for (NAC nac : ((NAC) element).getRule().getNac())
				names.add(nac.getName());
		} else {
			names.add(alphabet.getName());
			for (SymbolType st : alphabet.getSymbolType())
				names.add(st.getName());
			for (LinkType lt : alphabet.getLinkTypes())
				names.add(lt.getName());
			if (alphabet.getVlspec().getRuleSet() != null)
				for (Rule rule : alphabet.getVlspec().getRuleSet().getRule())
					names.add(rule.getName());
		}
		names.remove(element.getName());
		return names;
	}
}
