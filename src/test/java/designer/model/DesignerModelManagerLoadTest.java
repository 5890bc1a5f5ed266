package designer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import model.GraphLayout;
import model.LayoutContainer;

import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vlspec.VLSpec;

/**
 * A model made by createModel and saved comes back whole from a .vls in a workspace project
 * ("m", mapped onto a temporary folder).
 */
public class DesignerModelManagerLoadTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final URI project = URI.createPlatformResourceURI("/m/", false);

	@After
	public void tearDown() {
		URIConverter.URI_MAP.remove(project);
	}

	@Test
	public void createdModelLoadsBackEqual() throws Exception {
		URIConverter.URI_MAP.put(project, URI.createFileURI(folder.getRoot().getAbsolutePath() + "/"));
		DesignerModelManager created = new DesignerModelManager();
		created.createModel(new Path("/m/Petri.vls"), "Petri");
		created.save(new Path("/m/Petri.vls"));

		DesignerModelManager loaded = new DesignerModelManager();
		loaded.load(new Path("/m/Petri.vls"));
		LayoutContainer lc = loaded.getLayoutModel();
		assertNotSame(created.getLayoutModel(), lc);
		VLSpec vlspec = lc.getVlspec();
		assertEquals("Petri", vlspec.getName());
		assertEquals("Petri", vlspec.getAlphabet().getName());
		assertSame(vlspec, vlspec.getRuleSet().getVlSpec());
		assertEquals(1, lc.getGraphLayouts().size());
		GraphLayout gl = lc.getGraphLayouts().get(0);
		assertSame(vlspec.getStartGraph(), gl.getGraph());
		assertSame(vlspec.getStartGraph(), gl.getStartGraph());
		assertSame(lc, lc.getAbstractSyntaxContainer().getLayoutContainer());
		// nothing was lost on the way and nothing had to be completed
		assertTrue(EcoreUtil.equals(created.getDesignerResource().getContents(),
				loaded.getDesignerResource().getContents()));
	}
}
