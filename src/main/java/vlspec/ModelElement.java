package vlspec;

import org.eclipse.emf.ecore.EObject;

/**
 * An element of a VLSpec that has a name.
 */
public interface ModelElement extends EObject {
	String getName();
	void setName(String value);
}
