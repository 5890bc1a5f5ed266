package vlspec.layout;

import org.eclipse.emf.ecore.EObject;

/**
 * A point of the layout.
 */
public interface Point extends EObject {
	int getX();
	void setX(int value);
	int getY();
	void setY(int value);
}
