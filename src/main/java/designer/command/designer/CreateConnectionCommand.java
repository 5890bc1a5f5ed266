/*
 * Links a connection layout to a connection. The inner model command gets the connection, symbol
 * type, name and both points, and the draw2d points are then copied into model points for the
 * layout's source and target locations. Undo unsets the layout's connection before undoing the
 * inner command. Redo repeats both steps but leaves the locations as execute set them.
 */
package designer.command.designer;

import designer.model.DesignerModelManager;

import model.ConnectionLayout;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Connection;
import vlspec.layout.LayoutFactory;

/**
 * Creates a connection and stores its start and end points in the connection layout.
 */
public class CreateConnectionCommand extends Command {
	private static final String connection_Label = "create Connection";

	private String name;
	private ConnectionLayout connectionLayout;
	private Connection connection;
	private SymbolType symbolType;
	private Point startPoint;
	private Point endPoint;

	private LayoutFactory layoutFactory = DesignerModelManager.getVLSpecLayoutFactory();
	private designer.command.vlspec.CreateConnectionCommand createConnection = new designer.command.vlspec.CreateConnectionCommand();

	public CreateConnectionCommand() {
		super(connection_Label);
	}

	@Override
	public boolean canExecute() {
		if (connectionLayout != null && connection != null) {
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		// The cast assumes the layout's abstract type is a SymbolType; any other type throws
		// ClassCastException.
		symbolType = (SymbolType) connectionLayout.getAbstractType();

		createConnection.setConnection(connection);
		createConnection.setSymbolType(symbolType);
		createConnection.setStartPoint(startPoint);
		createConnection.setEndPoint(endPoint);
		createConnection.setName(name);

		createConnection.execute();
		// Each draw2d point becomes a new model point. E.g. a start at (10, 20) gives a source
		// location with x 10 and y 20.
		vlspec.layout.Point s = layoutFactory.createPoint();
		s.setX(startPoint.x);
		s.setY(startPoint.y);

		connectionLayout.setSourceLocation(s);

		vlspec.layout.Point t = layoutFactory.createPoint();
		t.setX(endPoint.x);
		t.setY(endPoint.y);

		connectionLayout.setTargetLocation(t);

		// Set last, after the inner command has run and both locations are stored.
		connectionLayout.setConnection(connection);

	}

	@Override
	public void redo() {
		createConnection.redo();
		connectionLayout.setConnection(connection);
	}

	@Override
	public void undo() {
		connectionLayout.setConnection(null);
		createConnection.undo();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ConnectionLayout getConnectionLayout() {
		return connectionLayout;
	}

	public void setConnectionLayout(ConnectionLayout connectionLayout) {
		this.connectionLayout = connectionLayout;
	}

	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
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
