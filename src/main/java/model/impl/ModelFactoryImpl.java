/*
 * Creates the layout model's objects by handing an EClass name to the inherited create; the
 * strings must match the class names in the model metamodel exactly.
 */
package model.impl;

import model.ConnectionLayout;
import model.EdgeSymbolComponents;
import model.GraphLayout;
import model.LayoutContainer;
import model.ModelFactory;
import model.NodeSymbolComponents;
import model.ShapeFigureLayout;

import vlspec.impl.MetaFactoryImpl;

/**
 * The factory of the model package.
 */
public class ModelFactoryImpl extends MetaFactoryImpl implements ModelFactory {
	public LayoutContainer createLayoutContainer() { return create("LayoutContainer"); }
	public GraphLayout createGraphLayout() { return create("GraphLayout"); }
	/**
	 * LayoutElement itself is abstract, so only its concrete kinds are created.
	 */
	public ShapeFigureLayout createShapeFigureLayout() { return create("ShapeFigureLayout"); }
	public ConnectionLayout createConnectionLayout() { return create("ConnectionLayout"); }
	public NodeSymbolComponents createNodeSymbolComponents() { return create("NodeSymbolComponents"); }
	public EdgeSymbolComponents createEdgeSymbolComponents() { return create("EdgeSymbolComponents"); }
}
