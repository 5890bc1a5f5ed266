/*
 * Root of the layout model for one VLSpec: it owns the graph layouts, the layout elements and the
 * abstract-syntax diagram, and offers identity-based lookups over them.
 */
package model.impl;

import org.eclipse.emf.common.util.EList;

import model.ConnectionLayout;
import model.FigureKind;
import model.GraphLayout;
import model.LayoutContainer;
import model.LayoutElement;
import model.ShapeFigureLayout;
import model.abstractsyntaxlayout.Container;

import vlspec.VLSpec;
import vlspec.abstractsyntax.SymbolType;
import vlspec.impl.DynamicElementImpl;
import vlspec.layout.CompartmentFigure;
import vlspec.rules.Graph;

/**
 * Implementation of {@link LayoutContainer}; the values live in EMF's reflective storage.
 */
public class LayoutContainerImpl extends DynamicElementImpl implements LayoutContainer {
	public VLSpec getVlspec() { return get("vlspec"); }
	public void setVlspec(VLSpec value) { set("vlspec", value); }
	public EList<GraphLayout> getGraphLayouts() { return get("graphLayouts"); }
	public EList<LayoutElement> getLayoutElements() { return get("layoutElements"); }
	public Container getAbstractSyntaxContainer() { return get("abstractSyntaxContainer"); }
	public void setAbstractSyntaxContainer(Container value) { set("abstractSyntaxContainer", value); }

	/**
	 * Returns the first graph layout whose graph is this exact object, in list order, or null if
	 * there is none.
	 */
	public GraphLayout getGraphLayout(Graph graph) {
		for (GraphLayout gl : getGraphLayouts()) {
			if (gl.getGraph() == graph)
				return gl;
		}
		return null;
	}

	/**
	 * Skips icon figures: given an icon layout and a regular layout for the same type, the regular
	 * one is returned; null if nothing else matches.
	 */
	public LayoutElement getLayoutElement(SymbolType symbolType) {
		for (LayoutElement le : getLayoutElements()) {
			if (le.getAbstractType() == symbolType && le.getFigureKind() != FigureKind.ICON_FIGURE)
				return le;
		}
		return null;
	}

	/**
	 * Searches only the parent's direct children, not deeper; && binds tighter than ||, so a child
	 * matches as a shape figure layout with this shape or a connection layout with this
	 * connection.
	 */
	public LayoutElement getLayoutElement(LayoutElement parent, CompartmentFigure figure) {
		for (LayoutElement le : parent.getChildren()) {
			if (le instanceof ShapeFigureLayout && ((ShapeFigureLayout) le).getShape() == figure
					|| le instanceof ConnectionLayout && ((ConnectionLayout) le).getConnection() == figure)
				return le;
		}
		return null;
	}
}
