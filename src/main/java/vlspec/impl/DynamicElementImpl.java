package vlspec.impl;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Base of the metamodel's implementation classes. The feature values live in EMF's reflective
 * storage for the object's EClass, so containment, opposites, defaults, notifications (with the
 * EClass's feature ids) and XMI persistence all come from EMF.
 */
public abstract class DynamicElementImpl extends DynamicEObjectImpl {

	/**
	 * The value of the feature of this name.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T get(String feature) {
		return (T) eGet(eClass().getEStructuralFeature(feature));
	}

	/**
	 * Sets the feature of this name.
	 */
	protected void set(String feature, Object value) {
		eSet(eClass().getEStructuralFeature(feature), value);
	}
}
