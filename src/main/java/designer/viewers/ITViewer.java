/*
 * Lets callers reach a viewer's object-to-edit-part map and give the viewer focus.
 */
package designer.viewers;

import java.util.Map;

import org.eclipse.gef.EditPart;

public interface ITViewer {
	
	public Map<Object, EditPart> getRefrencesEditParts();
	
	public void requestActivation();
	
}
