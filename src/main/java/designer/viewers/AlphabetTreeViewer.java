package designer.viewers;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

public class AlphabetTreeViewer extends TreeViewer implements ITViewer {

	private IStatusLineManager statusLineManager;

	/**
	 * A mouse press anywhere on the tree gives it keyboard focus through requestActivation. A
	 * double click sends REQ_OPEN to the part under it (GEF's tree parts have no drag tracker
	 * that would).
	 */
	protected MouseListener mouseListener = new MouseAdapter() {
		public void mouseDown(MouseEvent e) {
			requestActivation();
		}

		public void mouseDoubleClick(MouseEvent e) {
			EditPart part = findObjectAt(new Point(e.x, e.y));
			if (part != null)
				part.performRequest(new Request(RequestConstants.REQ_OPEN));
		}
	};
	private Map<Object, EditPart> map;

	protected void hookControl() {
		super.hookControl();
		getControl().addMouseListener(mouseListener);
	}
	
	protected void unhookControl() {
		getControl().removeMouseListener(mouseListener);
		// Clearing the map here means a control hooked again starts with an empty map.
		// getRefrencesEditParts recreates it when next asked.
		map=null;
		super.unhookControl();
	}
	
	
	public void requestActivation() {
		getControl().setFocus();
	}

	public void setErrorMessage(String messsage) {
		if (statusLineManager != null)
			statusLineManager.setErrorMessage(messsage);
		
		
	}

	/**
	 * Sets the status line manager to allow an error message to be displayed
	 * 
	 * @param slManager
	 *            the status line manager to set for this viewer
	 */
	public void setStatusLineManager(IStatusLineManager slManager) {
		this.statusLineManager = slManager;
	}

	/**
	 * The map is created on first use, so this never returns null, even after unhookControl
	 * cleared it.
	 */
	public Map<Object, EditPart> getRefrencesEditParts() {
		if(map==null)
			map=new HashMap<Object, EditPart>();
		return map;
	}

	

}
