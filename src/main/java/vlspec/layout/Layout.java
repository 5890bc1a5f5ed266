package vlspec.layout;

import org.eclipse.emf.ecore.EObject;

/**
 * The layout manager of a shape.
 */
public interface Layout extends EObject {
	LayoutKind getKind();
	void setKind(LayoutKind value);
}
