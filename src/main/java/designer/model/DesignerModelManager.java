/*
 * Keeps one EMF resource and its layout container for a designer model, either built new by
 * createModel or read by load, and writes it out with save. Once designerResource is set, later
 * calls reuse it whatever path they are given. load reads the XMI file, takes the first root
 * LayoutContainer, runs VLSpecUpdater, and then adds any missing rule set, start graph with its
 * layout, or abstract syntax container. The static getters look up generated EMF factories in the
 * global package registry by namespace URI.
 */
package designer.model;

import designer.util.VLSpecUpdater;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.GraphLayout;
import model.LayoutContainer;
import model.ModelFactory;
import model.ModelPackage;
import model.abstractsyntaxlayout.AbstractsyntaxlayoutFactory;
import model.abstractsyntaxlayout.AbstractsyntaxlayoutPackage;
import model.abstractsyntaxlayout.Container;
import model.impl.ModelPackageImpl;

import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

import vlspec.VLSpec;
import vlspec.VlspecFactory;
import vlspec.VlspecPackage;
import vlspec.abstractsyntax.AbstractsyntaxFactory;
import vlspec.abstractsyntax.AbstractsyntaxPackage;
import vlspec.abstractsyntax.Alphabet;
import vlspec.layout.LayoutFactory;
import vlspec.layout.LayoutPackage;
import vlspec.rules.RuleSet;
import vlspec.rules.RulesFactory;
import vlspec.rules.RulesPackage;
import vlspec.rules.StartGraph;

/**
 * Manager of the designer model. Allows to load and save designer, and to get
 * the EMF-model of the whole layout information.
 */
public class DesignerModelManager {

	/**
	 * Created or loaded once per manager. After that, this resource is reused; only saveDesigner
	 * moves it to the path it is given.
	 */
	private Resource designerResource = null;

	/**
	 * True only when the system property is set and is not "false" in any letter case; otherwise
	 * platform resource URIs are built without encoding.
	 */
	private static final boolean ENCODE_PLATFORM_RESOURCE_URIS = System
			.getProperty("org.eclipse.emf.common.util.URI.encodePlatformResourceURIs") != null && !"false".equalsIgnoreCase(System.getProperty("org.eclipse.emf.common.util.URI.encodePlatformResourceURIs")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/**
	 * Root of the layout model, set by createModel or by the first load; getLayoutModel returns
	 * null before either has run.
	 */
	private LayoutContainer layoutContainer = null;

	/**
	 * Each factory getter casts the registry entry for its namespace URI. If that package is not
	 * registered, the entry is null and the call throws NullPointerException.
	 */
	public static AbstractsyntaxFactory getAbstractsyntaxFactory() {
		EPackage.Registry registry = EPackage.Registry.INSTANCE;
		AbstractsyntaxPackage abstractsyntaxPackage = (AbstractsyntaxPackage) registry
				.get("http:///vlspec.abstractsyntax.ecore"); //$NON-NLS-1$
		return abstractsyntaxPackage.getAbstractsyntaxFactory();
	}

	public static LayoutFactory getVLSpecLayoutFactory() {
		EPackage.Registry registry = EPackage.Registry.INSTANCE;
		LayoutPackage layoutPackage = (LayoutPackage) registry
				.get("http:///vlspec.layout.ecore"); //$NON-NLS-1$
		return layoutPackage.getLayoutFactory();
	}

	public static RulesFactory getRulesFactory() {
		EPackage.Registry registry = EPackage.Registry.INSTANCE;
		RulesPackage rulesPackage = (RulesPackage) registry
				.get("http:///vlspec.rules.ecore"); //$NON-NLS-1$
		return rulesPackage.getRulesFactory();
	}

	public void save(IPath path) throws IOException {
		saveDesigner(path);
	}

	public void load(IPath path) throws IOException {
		loadDesignerLayout(path);
		
		// A container already set by an earlier load or by createModel is kept. Only when none is
		// set is the first LayoutContainer among the resource's root objects taken; if there is
		// none, the calls below fail.
		if (layoutContainer == null) {
			List<EObject> l = designerResource.getContents();
			for (Iterator<EObject> i = l.iterator(); i.hasNext();) {
				Object o = i.next();
				if (o instanceof LayoutContainer) {
					layoutContainer = (LayoutContainer) o;
					break;
				}
			}
		}

		// checks the consistence and completes 
		// the model to enable the GUI to work 
		VLSpecUpdater vlsUpdater = new VLSpecUpdater(layoutContainer);
		// The updater sees the container as it was loaded, before the missing parts below are
		// created.
		vlsUpdater.update();
		
		/*
		 * the loaded model may be incomplete,
		 * so we have to check the model to complete it
		 * to enable the GUI to work        
		 */
		if ( layoutContainer.getVlspec().getRuleSet() == null ) {
			RuleSet ruleSet = getRulesFactory().createRuleSet();
			layoutContainer.getVlspec().setRuleSet(ruleSet);
		}
		
		// A missing start graph gets a new graph layout that uses it as both graph and start
		// graph, as createModel does for a new model.
		if ( layoutContainer.getVlspec().getStartGraph() == null ) {
			StartGraph sg = getRulesFactory().createStartGraph();
			layoutContainer.getVlspec().setStartGraph(sg);
			
			GraphLayout gl = getDesignerLayoutFactory().createGraphLayout();
			gl.setGraph(sg);
			gl.setStartGraph(sg);
			
			layoutContainer.getGraphLayouts().add(gl);			
		}
		
		if ( layoutContainer.getAbstractSyntaxContainer() == null ) {
			Container container = getAbstractsyntaxlayoutFactory().createContainer();
			layoutContainer.setAbstractSyntaxContainer(container);						
		}
		
	}

	/**
	 * A later call with a different path returns the earlier resource unchanged. For a new
	 * resource, deferred IDREF resolution is set on the resource set, and getResource with true
	 * reads the file at once.
	 */
	public Resource getDesignerResource(IPath path) {
		if (designerResource == null) {
			ResourceSet resSet = getDesignerResourceSet();

			resSet.getLoadOptions().put(XMIResource.OPTION_DEFER_IDREF_RESOLUTION,
					Boolean.TRUE); 

			designerResource = resSet.getResource(URI.createPlatformResourceURI(path
					.toString(), ENCODE_PLATFORM_RESOURCE_URIS), true);
		}

		return designerResource;
	}

	/**
	 * Throws RuntimeException when neither createModel nor load has created the resource yet.
	 */
	public Resource getDesignerResource() {
		if (designerResource == null) {
			throw new RuntimeException("Ressource supposed to be already created"); //$NON-NLS-1$
		}

		return designerResource;
	}

	/**
	 * Unlike getDesignerResource(path), this makes an empty resource for the URI and does not read
	 * any file.
	 */
	private Resource createDesignerResource(IPath path) {
		if (designerResource == null) {
			ResourceSet resSet = getDesignerResourceSet();

			designerResource = resSet.createResource(URI.createPlatformResourceURI(path
					.toString(), ENCODE_PLATFORM_RESOURCE_URIS));
		}

		return designerResource;
	}

	/**
	 * Each call initializes the model package, maps the vls extension to a new XMI factory in the
	 * global registry in place of any earlier entry, and returns a new resource set.
	 */
	private ResourceSet getDesignerResourceSet () {
		ModelPackageImpl.init();

		Resource.Factory.Registry reg = Resource.Factory.Registry.INSTANCE;
		
		Map<String, Object> m = reg.getExtensionToFactoryMap();
		m.put("vls", new XMIResourceFactoryImpl()); //$NON-NLS-1$

		return new ResourceSetImpl();
	}

	public static AbstractsyntaxlayoutFactory getAbstractsyntaxlayoutFactory() {
		EPackage.Registry registry = EPackage.Registry.INSTANCE;
		AbstractsyntaxlayoutPackage designerLayoutPackage = (AbstractsyntaxlayoutPackage) registry
				.get("http:///model.abstractsyntaxlayout.ecore"); //$NON-NLS-1$
				
		return designerLayoutPackage.getAbstractsyntaxlayoutFactory(); 
	}

	public static ModelFactory getDesignerLayoutFactory() {
		EPackage.Registry registry = EPackage.Registry.INSTANCE;
		ModelPackage designerLayoutPackage = (ModelPackage) registry
				.get("http:///model.ecore"); //$NON-NLS-1$

		return designerLayoutPackage.getModelFactory();
	}

	public static VlspecFactory getVLSpecFactory() {
		EPackage.Registry registry = EPackage.Registry.INSTANCE;
		VlspecPackage vlspecPackage = (VlspecPackage) registry
				.get("http:///vlspec.ecore"); //$NON-NLS-1$
		return vlspecPackage.getVlspecFactory();
	}

	public VLSpec createVLSpec(IPath path, String name) {
		VLSpec vlspec = DesignerModelManager.getVLSpecFactory().createVLSpec();
		vlspec.setName(name);
		
		Alphabet alph = DesignerModelManager.getAbstractsyntaxFactory()
				.createAlphabet();
		alph.setName(name);

		// A name such as "PetriNet" gives the extension "petrinet"; toLowerCase uses the default
		// locale.
		vlspec.setFileExtension(name.toLowerCase());
		
		vlspec.setAlphabet(alph);

		RuleSet ruleSet = DesignerModelManager.getRulesFactory().createRuleSet();
		vlspec.setRuleSet(ruleSet);

		StartGraph sg = DesignerModelManager.getRulesFactory().createStartGraph();
		vlspec.setStartGraph(sg);

		// designerResource must already exist; createModel makes sure of this by calling
		// createDesignerResource first. The VLSpec becomes a root of the resource in its own
		// right.
		designerResource.getContents().add(vlspec);

		return vlspec;
	}

	public void createModel (IPath path, String name) {
		
		createDesignerResource(path);
		
		layoutContainer = getDesignerLayoutFactory().createLayoutContainer();
		layoutContainer.setVlspec(createVLSpec(path, name));

		// add start graph layout
		GraphLayout gl = getDesignerLayoutFactory().createGraphLayout();
		// The same start graph serves as both the graph and the start graph of this layout.
		gl.setGraph(layoutContainer.getVlspec().getStartGraph());
		gl.setStartGraph(layoutContainer.getVlspec().getStartGraph());
		gl.setLayoutContainer(layoutContainer);

		// add abstractsyntax Container
		Container con = getAbstractsyntaxlayoutFactory().createContainer();
		con.setLayoutContainer(layoutContainer);
		
		// The layout container is added as a second root after the VLSpec; nothing is written to
		// disk until save.
		designerResource.getContents().add(layoutContainer);
	}

	private void loadDesignerLayout(org.eclipse.core.runtime.IPath path) 
	throws IOException {

		/* create designer ressource */
		getDesignerResource(path);
		// Deferring IDREF resolution lets references to elements that appear later in the file
		// resolve once the whole document has been read.
		Map<Object, Object> options = new HashMap<Object, Object>();
		options.put(XMIResource.OPTION_DECLARE_XML, Boolean.TRUE); 
		options.put(XMIResource.OPTION_DEFER_IDREF_RESOLUTION,
			Boolean.TRUE);

		designerResource.load(options);

	}

	/**
	 * The save goes to the given path; an existing resource is moved to that path's URI first.
	 */
	public void saveDesigner(IPath path) throws IOException {

		
		/* create designer resource */
		getDesignerResource(path).setURI(URI.createPlatformResourceURI(path.toString(), ENCODE_PLATFORM_RESOURCE_URIS));

		// Before createModel or load, the call above creates the resource by reading the file at
		// path, and only then moves it to that URI.
		Map<String, Object> options = new HashMap<String, Object>();

		options.put(XMIResource.OPTION_DECLARE_XML, Boolean.TRUE); 

		designerResource.save(options);
	}

	public LayoutContainer getLayoutModel() {
		return layoutContainer;
	}

}
