package designer.parts.tree;

import designer.model.TemplateContainer;
import designer.parts.AbstractProjectTreeEditPart;

import java.util.Collections;
import java.util.List;

import model.LayoutContainer;

import org.eclipse.swt.widgets.Tree;

import vlspec.VLSpec;

/**
 * Contents part of the tree: its widget is the tree itself, and its one child is the
 * specification root container.
 */
public class VlspecTreeEditPart extends AbstractProjectTreeEditPart {

	/** The specification root, reused so its child part stays matched. */
	private final TemplateContainer specContainer;

	public VlspecTreeEditPart(Object model, LayoutContainer layoutContainer) {
		super(model, layoutContainer);
		specContainer = new TemplateContainer((VLSpec) model, TemplateContainer.VLSPEC);
	}

	protected List getModelChildren() {
		return Collections.singletonList(specContainer);
	}

	protected void refreshVisuals() {
		if (getWidget() instanceof Tree)
			return;
		super.refreshVisuals();
	}
}
