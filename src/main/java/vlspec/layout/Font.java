package vlspec.layout;

import org.eclipse.emf.ecore.EObject;

/**
 * A font: name, height and style.
 */
public interface Font extends EObject {
	String getName();
	void setName(String value);
	int getHeight();
	void setHeight(int value);
	int getStyle();
	void setStyle(int value);
}
