package designer.request;

import org.eclipse.gef.Request;

/**
 * Asks the selected parts whether they can be copied together. The first part that accepts sets
 * the kind (-1 undecided, 0 NAC, {@link #SYMBOLS}); parts of another kind then refuse.
 */
public class CopyRequest extends Request {

	/** The kind of node and edge symbols of a graph view. */
	public static final int SYMBOLS = 1;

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

	/**
	 * Accepts a part of the given kind: an undecided request takes the kind, a decided one accepts
	 * its own kind only.
	 */
	public boolean accept(int kind) {
		if (this.kind == -1)
			this.kind = kind;
		return this.kind == kind;
	}
}
