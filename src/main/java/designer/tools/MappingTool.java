package designer.tools;

import designer.model.DesignerHelper;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.tools.TargetingTool;
import org.eclipse.swt.graphics.Cursor;

/**
 * A two-click tool for the rule graphs, which may lie in different viewers of one edit domain:
 * the first click sends the start request to the part under the mouse; if that part answers with
 * a command, the second click sends the end request, with the first part as source, and runs the
 * command it gives. A second click on no fitting part starts over. With no end request the tool
 * runs the command of the first click (PARAMETERIZE). The cursor is the designer's morphism cursor
 * where a click would be taken, else its no-morphism cursor.
 */
public class MappingTool extends TargetingTool {

	private final String startType;

	private final String endType;

	private Cursor morphismCursor;

	private Cursor noMorphismCursor;

	/**
	 * @param startType
	 *            the request of the first click, e.g. DesignerHelper.REQ_MORPHISM_START
	 * @param endType
	 *            the request of the second click, or null for a one-click tool
	 */
	public MappingTool(String startType, String endType) {
		this.startType = startType;
		this.endType = endType;
		setUnloadWhenFinished(true);
	}

	protected String getCommandName() {
		return startType;
	}

	protected Request createTargetRequest() {
		CreateConnectionRequest request = new CreateConnectionRequest();
		request.setType(startType);
		return request;
	}

	private CreateConnectionRequest getRequest() {
		return (CreateConnectionRequest) getTargetRequest();
	}

	/** True after a first click that was taken, until the second. */
	private boolean isStarted() {
		return getRequest().getSourceEditPart() != null;
	}

	public void activate() {
		super.activate();
		morphismCursor = DesignerHelper.getMorphismCursor();
		noMorphismCursor = DesignerHelper.getNoMorphismCursor();
		setDefaultCursor(morphismCursor);
		setDisabledCursor(noMorphismCursor);
	}

	public void deactivate() {
		super.deactivate();
		setTargetRequest(null);
		morphismCursor.dispose();
		noMorphismCursor.dispose();
	}

	protected void updateTargetRequest() {
		getRequest().setLocation(getLocation());
	}

	protected boolean handleMove() {
		updateTargetUnderMouse();
		updateTargetRequest();
		setCurrentCommand(getCommand());
		refreshCursor();
		return true;
	}

	/** A start is taken when the part answers at all; an end only with a command that can run. */
	protected Cursor calculateCursor() {
		Command command = getCurrentCommand();
		if (command == null || (isStarted() && !command.canExecute()))
			return getDisabledCursor();
		return getDefaultCursor();
	}

	protected boolean handleButtonDown(int button) {
		if (button != 1)
			return true;
		handleMove();
		Command command = getCurrentCommand();
		if (!isStarted() && command != null && endType != null) {
			getRequest().setSourceEditPart(getTargetEditPart());
			getRequest().setStartCommand(command);
			getRequest().setType(endType);
		} else if (command != null && command.canExecute()) {
			executeCurrentCommand();
			handleFinished();
			return true;
		} else if (isStarted()) {
			setTargetRequest(null);
		}
		handleMove();
		return true;
	}

	protected void handleFinished() {
		setTargetRequest(null);
		super.handleFinished();
	}
}
