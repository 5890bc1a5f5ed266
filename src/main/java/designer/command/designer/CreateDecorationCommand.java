/*
 * Adds a decoration to a connection, along with a shape figure layout that displays it. Execution
 * hands the parent's connection, kind and position to the model-level decoration command. It then
 * wraps the last figure of the symbol type that command returns in a new ShapeFigureLayout, placed
 * at (5,5) under the parent layout.
 */
package designer.command.designer;

import designer.command.PolygonShape;
import designer.model.DesignerModelManager;

import model.ConnectionLayout;
import model.FigureKind;
import model.ModelFactory;
import model.ShapeFigureLayout;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Connection;
import vlspec.layout.LayoutFactory;
import vlspec.layout.Point;
import vlspec.layout.Shape;

public class CreateDecorationCommand extends Command{
	
	private static final String ConnectionCommand_Label = "create polygon shape";
	
	private SymbolType symbolType;
	
	private ShapeFigureLayout child;
	
	private ConnectionLayout parent;
	
	PolygonShape ps;
	
	private Shape shape;
	
	private Connection connection;
	
	/**
	 * Kind and position are copied into the model command only inside execute, so setKind and
	 * setPosition must be called before it.
	 */
	private int position = 4; 
	
	private int kind = 0;
	
	private LayoutFactory vlLayoutFactory = DesignerModelManager.getVLSpecLayoutFactory();
	
	private ModelFactory modelFactory = DesignerModelManager.getDesignerLayoutFactory();
	
	private designer.command.vlspec.CreateDecorationCommand createDecoration;
	
	public CreateDecorationCommand(){
		super(ConnectionCommand_Label);
		createDecoration = new designer.command.vlspec.CreateDecorationCommand();
	}
	
	@Override
	public boolean canExecute() {
		// Only the parent is checked; execute reads its connection and attaches the child to it.
		if(parent == null){
			return false;
		}
		return true;
	}
	
	@Override
	public void execute() {
		connection = parent.getConnection();
		
		createDecoration.setConnection( connection );
		createDecoration.setKind( kind );
		createDecoration.setPosition( position );
		createDecoration.execute();
		symbolType = createDecoration.getSymbolType();
		// The last figure of the returned symbol type is taken as the decoration's shape, and the
		// cast requires it to be a Shape.
		shape = (Shape) symbolType.getFigure().get(symbolType.getFigure().size() - 1);
		
		this.child = modelFactory.createShapeFigureLayout();
		child.setFigureKind( FigureKind.SHAPE_FIGURE );
		child.setAbstractType( symbolType );
		
		final Point figureLoc = vlLayoutFactory.createPoint();
		figureLoc.setX( 5 );
		figureLoc.setY( 5 );
		child.setFigureLocation( figureLoc );
		
		this.child.setShape( this.shape );
		
		this.child.setParent( this.parent );
	}
	
	@Override
	public void redo(){
		// Redo redoes the model command and reattaches the child made in execute. Undo detaches it
		// from the parent before clearing the shape, then undoes the model command.
		createDecoration.redo();
		this.child.setShape( this.shape );
		this.child.setParent( this.parent );
	}
	
	@Override
	public void undo(){
		this.child.setParent( null );
		this.child.setShape( null );
		createDecoration.undo();
	}
	
	public ConnectionLayout getParent() {
		return parent;
	}

	public void setParent(ConnectionLayout parent) {
		this.parent = parent;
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
