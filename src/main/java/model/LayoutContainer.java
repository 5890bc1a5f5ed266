package model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import model.abstractsyntaxlayout.Container;

import vlspec.VLSpec;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.CompartmentFigure;
import vlspec.rules.Graph;

/**
 * The layout information of a VLSpec: graph layouts, layout elements and the abstract-syntax diagram.
 */
public interface LayoutContainer extends EObject {
	VLSpec getVlspec();
	void setVlspec(VLSpec value);
	EList<GraphLayout> getGraphLayouts();
	EList<LayoutElement> getLayoutElements();
	Container getAbstractSyntaxContainer();
	void setAbstractSyntaxContainer(Container value);

	/**
	 * The graph layout of this graph, or null.
	 */
	GraphLayout getGraphLayout(Graph graph);

	/**
	 * The top-level layout element of this symbol type that is not an icon, or null.
	 */
	LayoutElement getLayoutElement(SymbolType symbolType);

	/**
	 * The child of parent that lays out this figure, or null.
	 */
	LayoutElement getLayoutElement(LayoutElement parent, CompartmentFigure figure);
}
