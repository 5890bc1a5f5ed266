/*
 * Symbol type of the alphabet, acting as node or edge by its role, with attribute types, figures,
 * a single super type with subtypes, the link types it begins or ends, and container flags.
 */
package vlspec.abstractsyntax;

import org.eclipse.emf.common.util.EList;

import vlspec.ModelElement;
import vlspec.layout.CompartmentFigure;
import vlspec.rules.Symbol;

/**
 * A node or edge symbol type of the alphabet, with its attribute types and figures.
 */
public interface SymbolType extends ModelElement {
	SymbolRole getRole();
	void setRole(SymbolRole value);
	Alphabet getAlphabet();
	void setAlphabet(Alphabet value);
	EList<AttributeType> getAttributeType();
	EList<Symbol> getSymbol();
	EList<CompartmentFigure> getFigure();
	/**
	 * Only one super type is held; the subtypes come back as a list.
	 */
	SymbolType getSuper();
	void setSuper(SymbolType value);
	EList<SymbolType> getSub();
	EList<LinkType> getBeginLinkType();
	EList<LinkType> getEndLinkType();
	boolean isOnRootContainer();
	void setOnRootContainer(boolean value);
	boolean isContainerNode();
	void setContainerNode(boolean value);
	EList<SymbolType> getContentTypes();
	boolean isIconifiable();
	void setIconifiable(boolean value);
}
