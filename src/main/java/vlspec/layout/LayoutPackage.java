package vlspec.layout;

import org.eclipse.emf.ecore.EPackage;

import vlspec.layout.impl.LayoutPackageImpl;

/**
 * The EMF package of the concrete syntax (figures and layout) (nsURI <code>http:///vlspec.layout.ecore</code>).
 */
public interface LayoutPackage extends EPackage {
	LayoutPackage eINSTANCE = LayoutPackageImpl.init();

	LayoutFactory getLayoutFactory();
}
