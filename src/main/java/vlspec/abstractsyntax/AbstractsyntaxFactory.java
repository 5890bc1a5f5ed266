/*
 * Factory interface for alphabet, symbol, link and attribute types; eINSTANCE is taken from the
 * package's singleton when the interface initializes.
 */
package vlspec.abstractsyntax;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the abstractsyntax package.
 */
public interface AbstractsyntaxFactory extends EFactory {
	AbstractsyntaxFactory eINSTANCE = AbstractsyntaxPackage.eINSTANCE.getAbstractsyntaxFactory();

	Alphabet createAlphabet();
	SymbolType createSymbolType();
	LinkType createLinkType();
	AttributeType createAttributeType();
}
