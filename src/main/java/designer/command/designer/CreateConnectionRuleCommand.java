/*
 * Builds a rule whose left side holds a source and a target node symbol and whose right side holds
 * the same two nodes joined by a new edge of the configured edge symbol type. Each left node is
 * paired with its right copy by a symbol mapping, and each left node is passed through
 * ToggleSymbolParameterCommand. Every attribute of the new edge gets a rule parameter of the same
 * name and type. The sub-commands are kept in fields so undo and redo can replay them around the
 * base rule command.
 */
package designer.command.designer;

import designer.command.vlspec.CreateSymbolMappingCommand;
import designer.command.vlspec.ToggleSymbolParameterCommand;
import designer.model.DesignerModelManager;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Attribute;
import vlspec.rules.Parameter;
import vlspec.rules.Rule;
import vlspec.rules.RulesFactory;

public class CreateConnectionRuleCommand extends CreateRuleCommand
{

   /**
    * Must be set through setSymbolType before execute, which dereferences it directly.
    */
   private SymbolType edgeSymbolType;

   private CreateNodeSymbolCommand createLeftSourceSymbol;

   private CreateNodeSymbolCommand createRightSourceSymbol;

   private CreateNodeSymbolCommand createLeftTargetSymbol;

   private CreateNodeSymbolCommand createRightTargetSymbol;

   private CreateEdgeSymbolCommand createEdgeSymbol;

   public CreateConnectionRuleCommand( String label )
   {
      super( label );
   }

   @Override
   public boolean canExecute()
   {
      return super.canExecute();
   }

   @Override
   public void execute( )
   {
      super.execute();
      final Rule rule = getRule();
      final RulesFactory rulesFactory = DesignerModelManager.getRulesFactory();
      // The end node types come from the first entry of each link list: the begin of the first
      // link type in getEndLinkType, and the end of the first in getBeginLinkType. Both lists must
      // be non-empty, or get(0) throws IndexOutOfBoundsException.
      final SymbolType beginSymbolType =
               edgeSymbolType.getEndLinkType().get( 0 ).getBegin();
      final SymbolType endSymbolType =
               edgeSymbolType.getBeginLinkType().get( 0 ).getEnd();
      // LHS source
      createLeftSourceSymbol = new CreateNodeSymbolCommand();
      createLeftSourceSymbol.setSymbolType( beginSymbolType );
      createLeftSourceSymbol.setGraphLayout( getLHSLayout() );
      // Sources sit at (20,20) and targets at (20,300), each 100 by 100. The target box therefore
      // starts 180 pixels below the source box's bottom edge at y = 120.
      createLeftSourceSymbol.setRectangle( new Rectangle( 20, 20, 100, 100 ) );
      createLeftSourceSymbol.execute();
      ToggleSymbolParameterCommand toggleInParam = new ToggleSymbolParameterCommand( "" );
      toggleInParam.setSymbol( createLeftSourceSymbol.getSymbol() );
      toggleInParam.execute();
      // RHS source
      createRightSourceSymbol = new CreateNodeSymbolCommand();
      createRightSourceSymbol.setSymbolType( beginSymbolType );
      createRightSourceSymbol.setGraphLayout( getRHSLayout() );
      createRightSourceSymbol.setRectangle( new Rectangle( 20, 20, 100, 100 ) );
      createRightSourceSymbol.execute();
      // mapping: LHS source to RHS source
      CreateSymbolMappingCommand createMapping = new CreateSymbolMappingCommand( "" );
      createMapping.setRule( rule );
      createMapping.setSource( createLeftSourceSymbol.getSymbol() );
      createMapping.setTarget( createRightSourceSymbol.getSymbol() );
      createMapping.execute();
      // LHS target
      createLeftTargetSymbol = new CreateNodeSymbolCommand();
      createLeftTargetSymbol.setSymbolType( endSymbolType );
      createLeftTargetSymbol.setGraphLayout( getLHSLayout() );
      createLeftTargetSymbol.setRectangle( new Rectangle( 20, 300, 100, 100 ) );
      createLeftTargetSymbol.execute();
      toggleInParam = new ToggleSymbolParameterCommand( "" );
      toggleInParam.setSymbol( createLeftTargetSymbol.getSymbol() );
      toggleInParam.execute();
      // RHS target
      createRightTargetSymbol = new CreateNodeSymbolCommand();
      createRightTargetSymbol.setSymbolType( endSymbolType );
      createRightTargetSymbol.setGraphLayout( getRHSLayout() );
      createRightTargetSymbol.setRectangle( new Rectangle( 20, 300, 100, 100 ) );
      createRightTargetSymbol.execute();
      // mapping: LHS target to RHS target
      createMapping = new CreateSymbolMappingCommand( "" );
      createMapping.setRule( rule );
      createMapping.setSource( createLeftTargetSymbol.getSymbol() );
      createMapping.setTarget( createRightTargetSymbol.getSymbol() );
      createMapping.execute();
      // RHS edge
      createEdgeSymbol = new CreateEdgeSymbolCommand();
      createEdgeSymbol.setSymbolType( edgeSymbolType );
      createEdgeSymbol.setBeginNodeSymbolComponents( createRightSourceSymbol.getNodeSymbolComponents() );
      createEdgeSymbol.setEndNodeSymbolComponents( createRightTargetSymbol.getNodeSymbolComponents() );
      // The endpoints equal the top-left corners of the right source and target rectangles.
      // Because the edge is bound to the right-side node components, it appears only in the right
      // graph.
      createEdgeSymbol.setStartLocation( new Point( 20, 20 ) );
      createEdgeSymbol.setEndLocation( new Point( 20, 300 ) );
      createEdgeSymbol.setGraphLayout( getRHSLayout() );
      createEdgeSymbol.execute();
      // add parameter
      for ( Attribute attr : createEdgeSymbol.getSymbol().getAttribute() )
      {
         final AttributeType aType = attr.getAttributeType();
         final Parameter param = rulesFactory.createParameter();
         param.setName( aType.getName() );
         param.setType( aType.getType() );
         param.setRule( rule );
         attr.setExpression( aType.getName() );
      }
   }

   @Override
   public void undo( )
   {
      // The edge is undone before the four nodes because it hangs on the right node components,
      // and the base rule command is undone last.
      createEdgeSymbol.undo();
      createLeftSourceSymbol.undo();
      createRightSourceSymbol.undo();
      createLeftTargetSymbol.undo();
      createRightTargetSymbol.undo();
      super.undo();
   }

   @Override
   public void redo( )
   {
      // The base rule is restored first, then the nodes, then the edge that joins the right nodes.
      super.redo();
      createLeftSourceSymbol.redo();
      createRightSourceSymbol.redo();
      createLeftTargetSymbol.redo();
      createRightTargetSymbol.redo();
      createEdgeSymbol.redo();
   }

   public void setSymbolType( SymbolType symbolType )
   {
      this.edgeSymbolType = symbolType;
   }

}
