/*
 * Symbol type kept in EMF's reflective storage, each accessor reading or writing the feature of
 * the same name through DynamicElementImpl; the name comes from ModelElementImpl.
 */
package vlspec.abstractsyntax.impl;

import org.eclipse.emf.common.util.EList;

import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;
import vlspec.impl.ModelElementImpl;
import vlspec.layout.CompartmentFigure;
import vlspec.rules.Symbol;

/**
 * Implementation of {@link SymbolType}; the values live in EMF's reflective storage.
 */
public class SymbolTypeImpl extends ModelElementImpl implements SymbolType {
	/**
	 * The role decides whether the type acts as a node or an edge symbol.
	 */
	public SymbolRole getRole() { return get("role"); }
	public void setRole(SymbolRole value) { set("role", value); }
	public Alphabet getAlphabet() { return get("alphabet"); }
	public void setAlphabet(Alphabet value) { set("alphabet", value); }
	/**
	 * Every list feature has only a getter; callers add and remove through the returned list.
	 */
	public EList<AttributeType> getAttributeType() { return get("attributeType"); }
	public EList<Symbol> getSymbol() { return get("symbol"); }
	public EList<CompartmentFigure> getFigure() { return get("figure"); }
	/**
	 * The feature is named "super", a Java keyword, which works only because it is passed as a
	 * string.
	 */
	public SymbolType getSuper() { return get("super"); }
	public void setSuper(SymbolType value) { set("super", value); }
	public EList<SymbolType> getSub() { return get("sub"); }
	public EList<LinkType> getBeginLinkType() { return get("beginLinkType"); }
	public EList<LinkType> getEndLinkType() { return get("endLinkType"); }
	/**
	 * Boolean features come back boxed and are unboxed here, so a null stored value would throw
	 * NullPointerException.
	 */
	public boolean isOnRootContainer() { return get("onRootContainer"); }
	public void setOnRootContainer(boolean value) { set("onRootContainer", value); }
	public boolean isContainerNode() { return get("containerNode"); }
	public void setContainerNode(boolean value) { set("containerNode", value); }
	public EList<SymbolType> getContentTypes() { return get("contentTypes"); }
	public boolean isIconifiable() { return get("iconifiable"); }
	public void setIconifiable(boolean value) { set("iconifiable", value); }
}
