package designer;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The bundle activator of the designer plug-in. Its class is also the anchor for the icons, which
 * are loaded relative to it from <code>designer/icons/</code>.
 */
public class DesignerPlugin extends AbstractUIPlugin {

	private static DesignerPlugin plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static DesignerPlugin getDefault() {
		return plugin;
	}
}
