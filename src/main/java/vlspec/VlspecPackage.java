package vlspec;

import org.eclipse.emf.ecore.EPackage;

import vlspec.impl.VlspecPackageImpl;

/**
 * The EMF package of the VLSpec root (nsURI <code>http:///vlspec.ecore</code>).
 */
public interface VlspecPackage extends EPackage {
	VlspecPackage eINSTANCE = VlspecPackageImpl.init();

	VlspecFactory getVlspecFactory();
}
