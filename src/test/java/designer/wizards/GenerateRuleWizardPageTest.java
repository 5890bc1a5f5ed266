package designer.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import designer.command.designer.CreateNodeSymbolTypeCommand;
import designer.model.DesignerModelManager;

import java.util.ArrayList;
import java.util.Arrays;

import model.LayoutContainer;

import org.eclipse.core.runtime.Path;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Tree;
import org.junit.After;
import org.junit.Test;

import vlspec.abstractsyntax.SymbolType;

/**
 * The rule generation page hands out the symbol types picked on each rule tab.
 */
public class GenerateRuleWizardPageTest {

	private final Shell shell = new Shell(Display.getDefault());

	@After
	public void tearDown() {
		shell.dispose();
	}

	@Test
	public void moveRulesAreThosePickedOnTheMoveTab() {
		DesignerModelManager manager = new DesignerModelManager();
		manager.createModel(new Path("/p/Lang.vls"), "Lang");
		LayoutContainer layout = manager.getLayoutModel();
		CreateNodeSymbolTypeCommand createType = new CreateNodeSymbolTypeCommand();
		createType.setLayoutContainer(layout);
		createType.setName("A");
		createType.execute();
		SymbolType a = createType.getNode().getSymbolType();

		GenerateRuleWizardPage page = new GenerateRuleWizardPage(layout.getVlspec().getAlphabet());
		page.createControl(shell);
		Composite rules = (Composite) ((Composite) page.getControl()).getChildren()[0];
		for (Control control : rules.getChildren()) {
			if (control instanceof Tree)
				((Tree) control).setSelection(((Tree) control).getItem(0).getItem(0));
			if (control instanceof TabFolder)
				((TabFolder) control).setSelection(3);
		}
		for (Control control : rules.getChildren())
			if (control instanceof Button && ((Button) control).getText().equals("add->"))
				control.notifyListeners(SWT.MouseDown, new Event());

		assertEquals(Arrays.asList(a), new ArrayList<SymbolType>(page.getMoveRules()));
		assertTrue(page.getEditRules().isEmpty());
	}
}
