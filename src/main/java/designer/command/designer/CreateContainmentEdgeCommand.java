/*
 * Adds a containment between two node symbol types and shows it as a layout edge between two
 * anchors. Execution first runs the model-level containment command. It then detaches each layout
 * edge drawn for a containment that command reports as removed, and finally attaches the given
 * edge to the container with the stored anchors. The anchors, edge and layout container must be
 * set before canExecute and execute, because the anchor setters also pass the node symbol types to
 * the model command. Undo reverses these steps in the opposite order.
 */
package designer.command.designer;

import designer.command.vlspec.CreateContaimentCommand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.LayoutContainer;
import model.abstractsyntaxlayout.Anchor;
import model.abstractsyntaxlayout.Container;
import model.abstractsyntaxlayout.Edge;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolType;

public class CreateContainmentEdgeCommand extends Command {

	private Anchor sourceAnchor;

	private Anchor targetAnchor;

	private Edge edge;

	private Container container;

	private CreateContaimentCommand createContainment;

	/**
	 * Runs parallel to the two anchor lists. Index i holds the edge detached for the i-th removed
	 * containment, or null when none was found, so all three lists stay index-aligned for undo.
	 */
	private List< Edge > removedEdges;
	
	private List< Anchor > removedEdgeSourceAnchors;
	
	private List< Anchor > removedEdgeTargetAnchors;
	
	public CreateContainmentEdgeCommand()
	{
		// use the default label
		super( "containment" );
		createContainment = new CreateContaimentCommand();
	}
   
   public CreateContainmentEdgeCommand(String s)
   {
       // use the custom label
       super(s);
       createContainment = new CreateContaimentCommand();
   }

	@Override
	public boolean canExecute() 
	{
		return createContainment.canExecute();
	}

	@Override
	public void execute() 
	{
		createContainment.execute();
		
		// The two lists are read as pairs at the same index, so the content list must be at least
		// as long as the container list.
		List< SymbolType > removedContainers = createContainment.getRemovedContainerTypes();
		List< SymbolType > removedContents = createContainment.getRemovedContentTypes();
		
		removedEdges = new ArrayList< Edge >( removedContainers.size() );
		removedEdgeSourceAnchors = new ArrayList< Anchor >( removedContainers.size() );
		removedEdgeTargetAnchors = new ArrayList< Anchor >( removedContainers.size() );
		
		// detach the edges of the containments removed by the command
		for ( int i = 0; i < removedContainers.size(); i++ )
		{
			final Edge delEdge = findEdge( removedContainers.get( i ), removedContents.get( i ) );
			removedEdges.add( delEdge );
			if ( delEdge != null )
			{
				removedEdgeSourceAnchors.add( delEdge.getSourceAnchor() );
				removedEdgeTargetAnchors.add( delEdge.getTargetAnchor() );
				
				delEdge.setContainer( null );
				delEdge.setSourceAnchor( null );
				delEdge.setTargetAnchor( null );
			}
			else
			{
				removedEdgeSourceAnchors.add( null );
				removedEdgeTargetAnchors.add( null );
			}
		}
		
		edge.setContainer( container );
		edge.setSourceAnchor( sourceAnchor );
		edge.setTargetAnchor( targetAnchor );
	}
	
	/**
	 * Returns the first edge in the container whose source node's type is containerType and whose
	 * target node's type is contentType, compared by identity, or null if none matches.
	 */
	private Edge findEdge( SymbolType containerType, SymbolType contentType )
	{
		for (Iterator< Edge > iter = container.getEdge().iterator(); iter.hasNext();) 
		{
			final Edge e = iter.next();
			if ( e.getSourceAnchor().getNode().getSymbolType() == containerType
					&& e.getTargetAnchor().getNode().getSymbolType() == contentType )
			{
				return e;
			}
		}
		return null;
	}

	@Override
	public void redo() 
	{
		createContainment.redo();

		// Detaches the edges recorded by the first execute rather than searching for them again.
		for (Iterator< Edge > iter = removedEdges.iterator(); iter.hasNext();) 
		{
			final Edge e = iter.next();
			if ( e != null )
			{
				e.setContainer( null );
				e.setSourceAnchor( null );
				e.setTargetAnchor( null );
			}
		}
		
		edge.setContainer( container );
		edge.setSourceAnchor( sourceAnchor );
		edge.setTargetAnchor( targetAnchor );
	}

	@Override
	public void undo() 
	{
		edge.setContainer( null );
		edge.setSourceAnchor( null );
		edge.setTargetAnchor( null );
		
		// Detached edges regain the anchors saved in execute. The model command is undone last,
		// after the layout edges are restored.
		for ( int i = 0; i < removedEdges.size(); i++ )
		{
			final Edge e = removedEdges.get( i );
			if ( e != null )
			{
				e.setContainer( container );
				e.setSourceAnchor( removedEdgeSourceAnchors.get( i ) );
				e.setTargetAnchor( removedEdgeTargetAnchors.get( i ) );
			}
		}
		
		createContainment.undo();
	}

	public void setLayoutContainer( LayoutContainer layoutContainer ) 
	{        
		container = layoutContainer.getAbstractSyntaxContainer();
	}

	public Anchor getSourceAnchor() 
	{
		return sourceAnchor;
	}

	public void setSourceAnchor( Anchor sourceAnchor )
	{
		this.sourceAnchor = sourceAnchor;
		createContainment.setContainerSymbolType( sourceAnchor.getNode().getSymbolType() );
	}

	public Anchor getTargetAnchor() 
	{
		return targetAnchor;
	}

	public void setTargetAnchor( Anchor targetAnchor ) 
	{
		this.targetAnchor = targetAnchor;
		createContainment.setContentSymbolType( targetAnchor.getNode().getSymbolType() );
	}

	public Edge getEdge() 
	{
		return edge;
	}

	public void setEdge( Edge edge ) 
	{
		this.edge = edge;
	}
}
