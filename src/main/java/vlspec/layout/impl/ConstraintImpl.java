package vlspec.layout.impl;

import org.eclipse.emf.common.util.EList;

import vlspec.abstractsyntax.LinkType;
import vlspec.impl.DynamicElementImpl;
import vlspec.layout.Constraint;

/**
 * Implementation of {@link Constraint}; the values live in EMF's reflective storage.
 */
public abstract class ConstraintImpl extends DynamicElementImpl implements Constraint {
	public EList<LinkType> getLinkType() { return get("linkType"); }
}
