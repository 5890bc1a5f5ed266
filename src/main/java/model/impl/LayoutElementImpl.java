/*
 * Common base of the figure layouts: each element has a layout container, the abstract model
 * element it shows, a figure kind, and a parent with child elements, so elements nest.
 */
package model.impl;

import org.eclipse.emf.common.util.EList;

import model.FigureKind;
import model.LayoutContainer;
import model.LayoutElement;

import vlspec.ModelElement;
import vlspec.impl.DynamicElementImpl;

/**
 * Implementation of {@link LayoutElement}; the values live in EMF's reflective storage.
 */
public abstract class LayoutElementImpl extends DynamicElementImpl implements LayoutElement {
	public LayoutContainer getLayoutContainer() { return get("layoutContainer"); }
	public void setLayoutContainer(LayoutContainer value) { set("layoutContainer", value); }
	/**
	 * The abstract type is a general ModelElement; LayoutContainerImpl.getLayoutElement compares
	 * it with a SymbolType by identity.
	 */
	public ModelElement getAbstractType() { return get("abstractType"); }
	public void setAbstractType(ModelElement value) { set("abstractType", value); }
	public FigureKind getFigureKind() { return get("figureKind"); }
	public void setFigureKind(FigureKind value) { set("figureKind", value); }
	public LayoutElement getParent() { return get("parent"); }
	public void setParent(LayoutElement value) { set("parent", value); }
	public EList<LayoutElement> getChildren() { return get("children"); }
}
