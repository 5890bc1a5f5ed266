package designer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Save and Save As of a specification: the workspace project "p" is mapped onto a temporary
 * folder.
 */
public class DesignerModelManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final URI project = URI.createPlatformResourceURI("/p/", false);

	@After
	public void tearDown() {
		URIConverter.URI_MAP.remove(project);
	}

	@Test
	public void saveAsWritesTheChosenFile() throws Exception {
		URIConverter.URI_MAP.put(project, URI.createFileURI(folder.getRoot().getAbsolutePath() + "/"));
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		manager.save(new Path("/p/Lang.vls"));
		File original = new File(folder.getRoot(), "Lang.vls");
		assertTrue(original.isFile());
		long length = original.length();

		manager.getLayoutModel().getVlspec().setName("Renamed");
		manager.save(new Path("/p/Copy.vls"));
		File copy = new File(folder.getRoot(), "Copy.vls");
		assertTrue(new String(Files.readAllBytes(copy.toPath()), "UTF-8").contains("Renamed"));
		assertEquals(length, original.length());
	}
}
