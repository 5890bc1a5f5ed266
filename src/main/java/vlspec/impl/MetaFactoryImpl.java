package vlspec.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Base of the metamodel's factories. An EClass named X is instantiated as the class XImpl of the
 * factory's own Java package (XMI loading creates its objects here too), and enum literals read
 * from a file become the Java enum constants.
 */
public class MetaFactoryImpl extends EFactoryImpl {

	@Override
	public EObject create(EClass eClass) {
		try {
			InternalEObject object = (InternalEObject) Class
					.forName(getClass().getPackageName() + "." + eClass.getName() + "Impl") //$NON-NLS-1$ //$NON-NLS-2$
					.getDeclaredConstructor().newInstance();
			object.eSetClass(eClass);
			return object;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Creates an instance of the EClass of this name in this factory's package.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T create(String eClassName) {
		return (T) create((EClass) getEPackage().getEClassifier(eClassName));
	}

	@Override
	public Object createFromString(EDataType eDataType, String value) {
		Object result = super.createFromString(eDataType, value);
		return result instanceof EEnumLiteral ? ((EEnumLiteral) result).getInstance() : result;
	}
}
