package designer.request;

import org.eclipse.gef.Request;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Carries the clipboard contents to the parts a paste targets.
 */
public class PasteRequest extends Request {

	private IStructuredSelection selection;

	public PasteRequest(Object type) {
		super(type);
	}

	public IStructuredSelection getSelection() {
		return selection;
	}

	public void setSelection(IStructuredSelection selection) {
		this.selection = selection;
	}
}
