/*
 * Adds a polygon decoration to a connection as one undoable step: execute builds a secondary
 * polygon shape, names it uniquely within the alphabet of the connection's symbol type, assigns it
 * to that symbol type and binds it to the connection through a containment constraint with
 * reference point (0,0). Undo and redo build nothing new; they clear or restore the shape's symbol
 * and the constraint's parent and child on the objects made by the first execute.
 */
package designer.command.vlspec;

import designer.command.PolygonShape;
import designer.model.DesignerHelper;
import designer.model.DesignerModelManager;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Connection;
import vlspec.layout.ContainmentConstraint;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Point;
import vlspec.layout.Shape;
import vlspec.layout.ShapeKind;
import vlspec.layout.ShapeState;

public class CreateDecorationCommand extends Command {

	private static final String ConnectionCommand_Label = "create polygon shape";	
	private String name;
	PolygonShape ps;
	/**
	 * Handed to the constraint's setAlign; stays 4 unless setPosition runs before execute.
	 */
	private int position = 4;
	private int kind = 0;
	private Shape shape;
	private Connection connection;
	private ContainmentConstraint constraint;
	private SymbolType symbolType;
	private LayoutFactory vlLayoutFactory = DesignerModelManager.getVLSpecLayoutFactory();	
	
	
	public CreateDecorationCommand() {
		super(ConnectionCommand_Label);
	}

	
	/**
	 * execute reads the symbol type from the connection, so the connection is the only input that
	 * must be set.
	 */
	public boolean canExecute() {
		if (connection == null) 
			return false;
		else
			return true;
	}

	
	public void execute() {
		shape = vlLayoutFactory.createShape();
		shape.setKind(ShapeKind.POLYGON);
		shape.setState(ShapeState.SECONDARY);
		
		ps = new PolygonShape(shape);
		
		ps.setDefault(kind);
		symbolType = connection.getSymbol();

		// Whatever setName stored is replaced here: the name always starts from this fixed base
		// and is then made unique in the alphabet.
		name = "PolygonShape";
		name = DesignerHelper.getUniqueName(symbolType.getAlphabet(), name);

		shape.setName(name);
		shape.setSymbol(symbolType);

		constraint = vlLayoutFactory.createContainmentConstraint();
		constraint.setAlign(position);
		Point p = vlLayoutFactory.createPoint();
		p.setX(0);
		p.setY(0);
		constraint.setReferencePoint(p);
		constraint.setChild(shape);
		constraint.setParent(connection);
	}

	
	public void redo() {
		constraint.setChild(shape);
		constraint.setParent(connection);		
		shape.setSymbol(symbolType);
	}

	
	public void undo() {
		shape.setSymbol(null);
		constraint.setParent(null);
		constraint.setChild(null);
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

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}
	
}
