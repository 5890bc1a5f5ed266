package designer.parts;

import vlspec.ModelElement;

/**
 * An edit part whose model element can be dragged out of the tree.
 */
public interface IDrugedEditPart {

	/**
	 * Returns the model element a drag carries.
	 */
	ModelElement getDrugedObject();
}
