package vlspec;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the vlspec package.
 */
public interface VlspecFactory extends EFactory {
	VlspecFactory eINSTANCE = VlspecPackage.eINSTANCE.getVlspecFactory();

	VLSpec createVLSpec();
}
