/*
 * A scrolling GEF graphical viewer that takes keyboard focus on any mouse press and keeps a map
 * from objects to edit parts for ITViewer callers. hookControl adds the mouse listener, and
 * unhookControl removes it and drops the map; getRefrencesEditParts then recreates the map empty
 * on its next call. Error messages reach the status line only after setStatusLineManager has
 * supplied a manager, and are dropped until then.
 */
package designer.viewers;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

public class DScrollingGraphicalViewer extends ScrollingGraphicalViewer implements ITViewer {
	private IStatusLineManager statusLineManager;
	protected MouseListener mouseListener = new MouseAdapter() {
		public void mouseDown(MouseEvent e) {
			requestActivation();
		}
	};
	
	private Map<Object, EditPart> map;
	
	public DScrollingGraphicalViewer(){
		
	}
	
	
	public void requestActivation() {
		getControl().setFocus();
	}


	protected void hookControl() {
		super.hookControl();
		getControl().addMouseListener(mouseListener);
	}
	

	protected void unhookControl() {
		getControl().removeMouseListener(mouseListener);
		map=null;
		
		super.unhookControl();
	}


	public Map<Object, EditPart> getRefrencesEditParts() {
		if(map==null)
			map=new HashMap<Object, EditPart>();
		return map;
	}

	
	public void setErrorMessage(String errorMessage) {
		if (statusLineManager != null)
			statusLineManager.setErrorMessage(errorMessage);
	}

	public void setStatusLineManager(IStatusLineManager slManager) {
		statusLineManager = slManager;
	}
	
}
