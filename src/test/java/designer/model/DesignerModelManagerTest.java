/*
 * Each test maps the workspace project "p" onto a temporary folder, so DesignerModelManager reads
 * and writes real files. The first test checks that a created model survives a save and load
 * unchanged and with its cross references intact. The second checks that saving to another path
 * writes that file and leaves the first one alone.
 */
package designer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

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
 * Create, save, load and Save As of a specification: the workspace project "p" is mapped onto a
 * temporary folder.
 */
public class DesignerModelManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The trailing slash makes this a prefix key, so every file path under /p/ is redirected. The
	 * false argument leaves the path unencoded.
	 */
	private final URI project = URI.createPlatformResourceURI("/p/", false);

	@After
	public void tearDown() {
		// URI_MAP is static and shared, so the mapping each test adds is removed after it.
		URIConverter.URI_MAP.remove(project);
	}

	@Test
	public void createdModelLoadsBackEqual() throws Exception {
		URIConverter.URI_MAP.put(project, URI.createFileURI(folder.getRoot().getAbsolutePath() + "/"));
		DesignerModelManager created = new DesignerModelManager();
		created.createModel(new Path("/p/Petri.vls"), "Petri");
		created.save(new Path("/p/Petri.vls"));

		DesignerModelManager loaded = new DesignerModelManager();
		loaded.load(new Path("/p/Petri.vls"));
		LayoutContainer lc = loaded.getLayoutModel();
		// Loading builds a separate object tree rather than handing back the one already in
		// memory.
		assertNotSame(created.getLayoutModel(), lc);
		VLSpec vlspec = lc.getVlspec();
		assertEquals("Petri", vlspec.getName());
		assertEquals("Petri", vlspec.getAlphabet().getName());
		assertSame(vlspec, vlspec.getRuleSet().getVlSpec());
		// A new specification has exactly one graph layout, and it lays out the start graph.
		assertEquals(1, lc.getGraphLayouts().size());
		GraphLayout gl = lc.getGraphLayouts().get(0);
		assertSame(vlspec.getStartGraph(), gl.getGraph());
		assertSame(vlspec.getStartGraph(), gl.getStartGraph());
		// The back references between containers must hold after loading, not only the forward
		// ones.
		assertSame(lc, lc.getAbstractSyntaxContainer().getLayoutContainer());
		// nothing was lost on the way and nothing had to be completed
		assertTrue(EcoreUtil.equals(created.getDesignerResource().getContents(),
				loaded.getDesignerResource().getContents()));
	}

	@Test
	public void saveAsWritesTheChosenFile() throws Exception {
		URIConverter.URI_MAP.put(project, URI.createFileURI(folder.getRoot().getAbsolutePath() + "/"));
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		manager.save(new Path("/p/Lang.vls"));
		// The mapping places /p/Lang.vls directly in the folder's root.
		File original = new File(folder.getRoot(), "Lang.vls");
		assertTrue(original.isFile());
		// The length is recorded so that a later rewrite of this file would show up.
		long length = original.length();

		manager.getLayoutModel().getVlspec().setName("Renamed");
		// Saving to a new path is the Save As case. The rename before it means "Renamed" should
		// appear only in the copy; a rewritten original holding "Renamed" rather than "Lang" would
		// be at least 3 bytes longer.
		manager.save(new Path("/p/Copy.vls"));
		File copy = new File(folder.getRoot(), "Copy.vls");
		// The file is decoded as UTF-8 before searching for the new name.
		assertTrue(new String(Files.readAllBytes(copy.toPath()), "UTF-8").contains("Renamed"));
		assertEquals(length, original.length());
	}
}
