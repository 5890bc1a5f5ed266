package model.abstractsyntaxlayout;

import org.eclipse.emf.ecore.EObject;

import vlspec.abstractsyntax.LinkType;
import vlspec.layout.Point;

/**
 * The label of a link type on an abstract-syntax edge.
 */
public interface Link extends EObject {
	LinkType getLinkType();
	void setLinkType(LinkType value);
	Point getLocation();
	void setLocation(Point value);
}
