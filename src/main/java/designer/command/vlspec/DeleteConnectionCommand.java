/*
 * Detaches a layout connection from the symbol type it belongs to and clears every figure of that
 * type. Execute saves the type and a copy of its figure list before clearing, and undo appends the
 * saved figures and re-attaches the connection.
 */
package designer.command.vlspec;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.CompartmentFigure;
import vlspec.layout.Connection;

public class DeleteConnectionCommand extends Command {

	// data
	private static final String Label = "delete textFigure";
	private SymbolType symbolType;
	private Connection connection;
	/**
	 * Copy of the figures taken before clearing. It stays empty when no symbol type was found.
	 */
	private Vector<CompartmentFigure> symbolFigures = new Vector<CompartmentFigure>();

	public DeleteConnectionCommand() {
		super(Label);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	@Override
	public boolean canExecute() {
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		if (this.connection != null) {
			this.symbolType = this.connection.getSymbol();
		}
		if (this.symbolType != null) {
			// A copy is needed because the live list is cleared on the next line.
			symbolFigures = new Vector<CompartmentFigure>(this.symbolType.getFigure());
			symbolType.getFigure().clear();
		}
		if (this.connection != null) this.connection.setSymbol(null);
	}

	@Override
	public void redo() {
		if (this.symbolType != null) {
			symbolType.getFigure().clear();
		}
		if (this.connection != null) this.connection.setSymbol(null);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		// The saved figures are appended, so any figures added to the type since then come before
		// them.
		if (this.symbolType != null) {
			symbolType.getFigure().addAll(symbolFigures);
		}
		if (this.connection != null) this.connection.setSymbol(symbolType);
	}

	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}
}
