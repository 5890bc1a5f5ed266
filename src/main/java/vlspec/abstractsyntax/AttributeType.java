package vlspec.abstractsyntax;

import org.eclipse.emf.common.util.EList;

import vlspec.ModelElement;
import vlspec.layout.Text;
import vlspec.rules.Attribute;

/**
 * A typed attribute of a symbol type, with the text figures that show it.
 */
public interface AttributeType extends ModelElement {
	String getType();
	void setType(String value);
	SymbolType getSymbolType();
	void setSymbolType(SymbolType value);
	EList<Attribute> getAttribute();
	EList<Text> getTextLayout();
}
