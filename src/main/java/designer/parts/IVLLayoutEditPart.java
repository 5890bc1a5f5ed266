package designer.parts;

/**
 * An edit part whose element can be shown in the layout view.
 */
public interface IVLLayoutEditPart {

	/**
	 * Returns the secondary id of the layout view for this part's element.
	 */
	String getSecondaryKey();
}
