package designer.action;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Action labels; each label also serves as action id, request type and command label, so all are distinct.
 */
public class ActionMessages {

	private static final String BUNDLE_NAME = "designer.action.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private ActionMessages() {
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
