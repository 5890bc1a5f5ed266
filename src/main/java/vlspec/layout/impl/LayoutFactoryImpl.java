/*
 * Creates each layout object by naming its EClass: the inherited create looks the name up in the
 * layout package, instantiates the class of that name plus "Impl" in this Java package, then binds
 * the new object to the EClass.
 */
package vlspec.layout.impl;

import vlspec.impl.MetaFactoryImpl;
import vlspec.layout.Anchor;
import vlspec.layout.BorderLayout;
import vlspec.layout.Color;
import vlspec.layout.Connection;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.Dimension;
import vlspec.layout.FlowLayout;
import vlspec.layout.Font;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Point;
import vlspec.layout.Shape;
import vlspec.layout.StackLayout;
import vlspec.layout.Text;
import vlspec.layout.ToolbarLayout;
import vlspec.layout.XYLayout;

/**
 * The factory of the layout package.
 */
public class LayoutFactoryImpl extends MetaFactoryImpl implements LayoutFactory {
	/**
	 * For example "Shape" resolves to the Shape EClass and is built as
	 * vlspec.layout.impl.ShapeImpl through its no-argument constructor; a reflective failure
	 * becomes IllegalArgumentException.
	 */
	public Shape createShape() { return create("Shape"); }
	public Text createText() { return create("Text"); }
	public ContainmentConstraint createContainmentConstraint() { return create("ContainmentConstraint"); }
	public Anchor createAnchor() { return create("Anchor"); }
	/**
	 * The unchecked generic cast is checked only on return, so an object not implementing XYLayout
	 * would throw ClassCastException here.
	 */
	public XYLayout createXYLayout() { return create("XYLayout"); }
	public StackLayout createStackLayout() { return create("StackLayout"); }
	public BorderLayout createBorderLayout() { return create("BorderLayout"); }
	public FlowLayout createFlowLayout() { return create("FlowLayout"); }
	public ToolbarLayout createToolbarLayout() { return create("ToolbarLayout"); }
	public Point createPoint() { return create("Point"); }
	public Dimension createDimension() { return create("Dimension"); }
	public Color createColor() { return create("Color"); }
	public Font createFont() { return create("Font"); }
	public Connection createConnection() { return create("Connection"); }
}
