/*
 * Creates the abstract-syntax layout objects by passing an EClass name to the inherited create,
 * which builds the object; each name string must match a class in the package's metamodel.
 */
package model.abstractsyntaxlayout.impl;

import model.abstractsyntaxlayout.AbstractsyntaxlayoutFactory;
import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Attribute;
import model.abstractsyntaxlayout.Edge;
import model.abstractsyntaxlayout.Link;
import model.abstractsyntaxlayout.Node;

import vlspec.impl.MetaFactoryImpl;

/**
 * The factory of the abstractsyntaxlayout package.
 */
public class AbstractsyntaxlayoutFactoryImpl extends MetaFactoryImpl implements AbstractsyntaxlayoutFactory {
	public model.abstractsyntaxlayout.Container createContainer() { return create("Container"); }
	/**
	 * Names are matched exactly, so renaming an EClass in the metamodel means changing these
	 * strings too.
	 */
	public Node createNode() { return create("Node"); }
	public Anchor createAnchor() { return create("Anchor"); }
	public Attribute createAttribute() { return create("Attribute"); }
	public Edge createEdge() { return create("Edge"); }
	public Link createLink() { return create("Link"); }
}
