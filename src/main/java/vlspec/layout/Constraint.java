package vlspec.layout;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

import vlspec.abstractsyntax.LinkType;

/**
 * A layout constraint; link types may refer to it.
 */
public interface Constraint extends EObject {
	EList<LinkType> getLinkType();
}
