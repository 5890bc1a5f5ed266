/*
 * Builds the edge symbol type wizard for a fresh alphabet, adds its pages and creates their
 * controls in a shell, as a wizard dialog would, so that every page has a control. The test then
 * types into the first Text of a page and checks that page's error message and completeness after
 * each change. A name typed on one page is refused while another page holds the same name.
 */
package designer.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import designer.model.DesignerModelManager;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

/**
 * The edge symbol type wizard rejects, as the user types, a name already given on another of its
 * pages.
 */
public class NewEdgeSymbolTypeWizardTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own shell, which tearDown
	 * disposes.
	 */
	private final Shell shell = new Shell(Display.getDefault());

	@After
	public void tearDown() {
		shell.dispose();
	}

	/**
	 * Returns the first Text found depth first, or null; the test relies on the name field being
	 * each page's first Text.
	 */
	private static Text nameField(Control control) {
		if (control instanceof Text)
			return (Text) control;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				Text text = nameField(child);
				if (text != null)
					return text;
			}
		return null;
	}

	@Test
	public void edgeAndLinkTypesCannotShareAName() {
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		NewEdgeSymbolTypeWizard wizard = new NewEdgeSymbolTypeWizard(manager.getLayoutModel().getVlspec().getAlphabet());
		wizard.addPages();
		wizard.createPageControls(shell);
		IWizardPage[] pages = wizard.getPages();

		nameField(pages[1].getControl()).setText("edge_symbol_type");
		// "edge_symbol_type" is refused on pages[1], so another page already holds that name when
		// the wizard opens.
		assertEquals("name already exist", pages[1].getErrorMessage());
		assertFalse(pages[1].isPageComplete());
		// "from" is accepted on pages[1] at this point.
		nameField(pages[1].getControl()).setText("from");
		assertNull(pages[1].getErrorMessage());

		// Once pages[1] holds "from", pages[0] refuses it, so the check runs in both directions.
		nameField(pages[0].getControl()).setText("from");
		assertEquals("name already exist", pages[0].getErrorMessage());
		nameField(pages[0].getControl()).setText("E");
		// A fresh name clears the error and completes the page.
		assertTrue(pages[0].isPageComplete());
	}
}
