package vlspec.impl;

import java.io.IOException;
import java.net.URL;

import model.abstractsyntaxlayout.impl.AbstractsyntaxlayoutPackageImpl;
import model.impl.ModelPackageImpl;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.impl.XMIHelperImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

import vlspec.abstractsyntax.impl.AbstractsyntaxPackageImpl;
import vlspec.layout.impl.LayoutPackageImpl;
import vlspec.rules.impl.RulesPackageImpl;

/**
 * Base of the six metamodel packages. The first use of any of them loads all six from the
 * <code>model/&lt;java package&gt;.ecore</code> files on this bundle's class path into one resource
 * set (so the references between the files resolve). Each file's EPackage is read as an instance of
 * its typed package class, which brings its factory; the Java enum constants become the literals'
 * instances; then every package is registered under its nsURI.
 */
public abstract class MetaPackageImpl extends EPackageImpl {

	private static boolean loaded = false;

	protected MetaPackageImpl(EFactory factory) {
		super(factory);
	}

	/**
	 * Loads and registers the metamodel once; returns the package of this Java package name, e.g.
	 * "vlspec.rules".
	 */
	protected static synchronized EPackage get(String javaPackage) {
		if (!loaded) {
			try {
				load(new VlspecPackageImpl(), new AbstractsyntaxPackageImpl(), new LayoutPackageImpl(),
						new RulesPackageImpl(), new ModelPackageImpl(), new AbstractsyntaxlayoutPackageImpl());
			} catch (IOException | ClassNotFoundException e) {
				throw new IllegalStateException("Cannot load the metamodel", e); //$NON-NLS-1$
			}
			loaded = true;
		}
		return EPackage.Registry.INSTANCE.getEPackage("http:///" + javaPackage + ".ecore"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static void load(MetaPackageImpl... packages) throws IOException, ClassNotFoundException {
		ResourceSet resourceSet = new ResourceSetImpl();
		for (MetaPackageImpl p : packages) {
			URL url = MetaPackageImpl.class.getResource("/model/" + p.javaPackage() + ".ecore"); //$NON-NLS-1$ //$NON-NLS-2$
			resourceSet.getResources().add(new XMIResourceImpl(URI.createURI(url.toString())) {
				@Override
				protected XMLHelper createXMLHelper() {
					return new XMIHelperImpl(this) {
						@Override
						public EObject createObject(EFactory eFactory, EClassifier type) {
							return type == EcorePackage.Literals.EPACKAGE ? p : super.createObject(eFactory, type);
						}
					};
				}
			});
		}
		for (Resource resource : resourceSet.getResources().toArray(new Resource[0])) {
			if (!resource.isLoaded())
				resource.load(null);
		}
		EcoreUtil.resolveAll(resourceSet);
		for (MetaPackageImpl p : packages) {
			for (EClassifier classifier : p.getEClassifiers()) {
				if (classifier instanceof EEnum) {
					Class<?> enumClass = Class.forName(p.javaPackage() + "." + classifier.getName()); //$NON-NLS-1$
					classifier.setInstanceClass(enumClass);
					for (EEnumLiteral literal : ((EEnum) classifier).getELiterals())
						literal.setInstance((Enumerator) enumClass.getEnumConstants()[literal.getValue()]);
				}
			}
			EPackage.Registry.INSTANCE.put(p.getNsURI(), p);
		}
	}

	/**
	 * The Java package of this package's interfaces, e.g. "vlspec.rules".
	 */
	private String javaPackage() {
		return getClass().getPackageName().replaceFirst("\\.impl$", ""); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
