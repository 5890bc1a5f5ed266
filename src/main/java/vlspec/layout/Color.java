/*
 * Integer red, green and blue accessors; nothing here limits their range.
 */
package vlspec.layout;

import org.eclipse.emf.ecore.EObject;

/**
 * An RGB colour.
 */
public interface Color extends EObject {
	int getRed();
	void setRed(int value);
	int getGreen();
	void setGreen(int value);
	int getBlue();
	void setBlue(int value);
}
