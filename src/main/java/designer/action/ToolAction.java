package designer.action;

import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.AbstractTool;
import org.eclipse.gef.tools.ConnectionCreationTool;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

import designer.DesignerGraphicalView;
import designer.DesignerPlugin;

/**
 * A toolbar action of a graphical view that makes a creation or connection creation tool, with
 * the given factory, the active tool of the view's edit domain. The tool unloads after one use.
 */
public class ToolAction extends Action {

	private final DesignerGraphicalView view;

	private final CreationFactory factory;

	private final boolean connection;

	/**
	 * @param image
	 *            path of the icon relative to the plug-in class, as the DesignerHelper.IMAGE_* keys,
	 *            or null for a tool shown by its label
	 * @param connection
	 *            true for a connection creation tool
	 */
	public ToolAction(DesignerGraphicalView view, String label, String image, CreationFactory factory,
			boolean connection) {
		super(label, image == null ? null : ImageDescriptor.createFromFile(DesignerPlugin.class, image));
		setId(label);
		setToolTipText(label);
		this.view = view;
		this.factory = factory;
		this.connection = connection;
	}

	/** The tool this action sets; subclasses may give another. */
	protected AbstractTool createTool() {
		return connection ? new ConnectionCreationTool(factory) : new CreationTool(factory);
	}

	public void run() {
		if (view.getEditDomain() == null)
			return;
		AbstractTool tool = createTool();
		tool.setUnloadWhenFinished(true);
		view.getEditDomain().setActiveTool(tool);
	}
}
