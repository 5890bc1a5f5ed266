package vlspec.layout;

import org.eclipse.emf.ecore.EObject;

/**
 * A width and height of the layout.
 */
public interface Dimension extends EObject {
	int getWidth();
	void setWidth(int value);
	int getHeight();
	void setHeight(int value);
}
