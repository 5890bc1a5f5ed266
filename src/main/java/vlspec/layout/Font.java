package vlspec.layout;

import org.eclipse.emf.ecore.EObject;

/**
 * A font: name, height and style.
 */
public interface Font extends EObject {
	String getName();
	int getHeight();
	int getStyle();
}
