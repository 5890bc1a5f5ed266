package designer;

/**
 * A rule page whose content (usually a rule) actions can work on.
 */
public interface IExtendedPage {

	/**
	 * Returns the object the page shows.
	 */
	Object getContent();
}
