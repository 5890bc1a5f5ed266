package designer;

import vlspec.rules.NAC;

/**
 * A rule page that also shows one NAC of its rule.
 */
public interface PageWithNAC extends IExtendedPage {

	/**
	 * Returns the NAC the page shows, or null.
	 */
	NAC getCurrentNAC();
}
