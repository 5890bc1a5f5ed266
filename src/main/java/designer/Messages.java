package designer;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Externalised strings of the designer plug-in.
 */
public class Messages {

	private static final String BUNDLE_NAME = "designer.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * Returns the text for key, or the key between '!' when the bundle has none.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
