/*
 * Creates alphabet, symbol, link and attribute types by passing the EClass name to the inherited
 * create; each string must match the abstractsyntax metamodel's class name exactly.
 */
package vlspec.abstractsyntax.impl;

import vlspec.abstractsyntax.AbstractsyntaxFactory;
import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.impl.MetaFactoryImpl;

/**
 * The factory of the abstractsyntax package.
 */
public class AbstractsyntaxFactoryImpl extends MetaFactoryImpl implements AbstractsyntaxFactory {
	public Alphabet createAlphabet() { return create("Alphabet"); }
	public SymbolType createSymbolType() { return create("SymbolType"); }
	public LinkType createLinkType() { return create("LinkType"); }
	public AttributeType createAttributeType() { return create("AttributeType"); }
}
