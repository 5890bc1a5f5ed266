/*
 * Adds a connection to a symbol type as its primary shape, with a default stroke. canExecute
 * checks only the connection, so symbolType must also be set before execute, which reads its
 * alphabet. undo detaches the connection by clearing its symbol, and redo sets it again; the name
 * and styling applied by execute stay in place. The start and end points are only stored and
 * returned; execute, undo and redo do not read them.
 */
package designer.command.vlspec;

import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Color;
import vlspec.layout.Connection;
import vlspec.layout.LayoutFactory;
import vlspec.layout.ShapeState;

public class CreateConnectionCommand extends Command {
	private static final String connection_Label = "create Connection";

	private String name;
	private Connection connection;
	private SymbolType symbolType;
	private Point startPoint;
	private Point endPoint;
	
	private LayoutFactory layoutFactory;

	public CreateConnectionCommand() {
		super(connection_Label);
		layoutFactory = DesignerModelManager.getVLSpecLayoutFactory();
	}

	@Override
	public boolean canExecute() {
		if (connection == null){
			return false;
		}
		return true;
	}

	@Override
	public void execute() {
		if (name == null) {
			// This fallback base name is used when no name was set before execute.
			name = "edgesymboltype";
		}

		// The unique name is stored back into name, so getName returns the adjusted name after
		// execute.
		name = DesignerHelper.getUniqueName(symbolType.getAlphabet(), name);
		connection.setName(name);
		connection.setState(ShapeState.PRIMARY);

		// New connections get a solid stroke of width 1 and the colour red 0, green 0, blue 0.
		connection.setStrokeStyle(Graphics.LINE_SOLID);
		connection.setStrokeWidth(1);
		// A new colour object is created on each execute, not shared between connections.
		Color bCol = this.layoutFactory.createColor();
		bCol.setBlue(0);
		bCol.setGreen(0);
		bCol.setRed(0);

		connection.setStrokeColor(bCol);
		
		connection.setSymbol(symbolType);
	}

	@Override
	public void redo() {
		connection.setSymbol(symbolType);
	}

	@Override
	public void undo() {
		connection.setSymbol(null);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public SymbolType getSymbolType() {
		return symbolType;
	}

	public void setSymbolType(SymbolType symbolType) {
		this.symbolType = symbolType;
	}

	public Point getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(Point startPoint) {
		this.startPoint = startPoint;
	}

	public Point getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(Point endPoint) {
		this.endPoint = endPoint;
	}
}
