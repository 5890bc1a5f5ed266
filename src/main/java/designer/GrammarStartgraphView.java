package designer;

import model.LayoutContainer;

import org.eclipse.gef.EditPartFactory;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.widgets.Composite;

import designer.listener.SymbolTypeDropTargetListener;
import designer.parts.graph.GraphEditPartFactory;

/**
 * The start graph of the grammar, opened from the tree. Node symbols are placed by dragging their
 * types from the tree into it; an edge symbol type dragged in arms the tool that connects two of
 * them.
 */
public class GrammarStartgraphView extends DesignerGraphicalView {

	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		getViewer().addDropTargetListener(new SymbolTypeDropTargetListener(getViewer()));
	}

	protected EditPartFactory createEditPartFactory(LayoutContainer lc) {
		return new GraphEditPartFactory(lc);
	}

	protected Object getContents(LayoutContainer lc) {
		return lc.getGraphLayout(lc.getVlspec().getStartGraph());
	}

	/** No tools: types come from the tree. */
	protected void createToolActions(IToolBarManager toolBar) {
	}
}
