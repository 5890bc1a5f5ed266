package vlspec.layout;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the layout package.
 */
public interface LayoutFactory extends EFactory {
	/**
	 * Reading this field first initialises LayoutPackage.eINSTANCE, which loads and registers the
	 * whole metamodel once, then returns that package's factory.
	 */
	LayoutFactory eINSTANCE = LayoutPackage.eINSTANCE.getLayoutFactory();

	/**
	 * One create method per instantiable layout class; StackLayout and XYLayout carry no
	 * attributes of their own.
	 */
	Shape createShape();
	Text createText();
	ContainmentConstraint createContainmentConstraint();
	Anchor createAnchor();
	XYLayout createXYLayout();
	StackLayout createStackLayout();
	BorderLayout createBorderLayout();
	FlowLayout createFlowLayout();
	ToolbarLayout createToolbarLayout();
	Point createPoint();
	Dimension createDimension();
	Color createColor();
	Font createFont();
	Connection createConnection();
}
