package designer.request;

import org.eclipse.gef.Request;

/**
 * Asks the selected parts whether they can be copied together. The first part that accepts sets
 * the kind (-1 undecided, 0 NAC); parts of another kind then refuse.
 */
public class CopyRequest extends Request {

	private int kind = -1;

	public CopyRequest() {
		super("copy");
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}
}
