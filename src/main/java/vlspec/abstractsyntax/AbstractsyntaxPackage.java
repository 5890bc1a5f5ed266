package vlspec.abstractsyntax;

import org.eclipse.emf.ecore.EPackage;

import vlspec.abstractsyntax.impl.AbstractsyntaxPackageImpl;

/**
 * The EMF package of the alphabet (abstract syntax) (nsURI <code>http:///vlspec.abstractsyntax.ecore</code>).
 */
public interface AbstractsyntaxPackage extends EPackage {
	AbstractsyntaxPackage eINSTANCE = AbstractsyntaxPackageImpl.init();

	AbstractsyntaxFactory getAbstractsyntaxFactory();
}
