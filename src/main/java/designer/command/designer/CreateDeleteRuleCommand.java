/*
 * Builds a delete rule for the configured symbol type. For a node type, the left side gets one
 * node and the right side stays empty, so the rule removes that node. For any other role, both
 * sides get a source and a target node joined by symbol mappings, and only the left side gets the
 * edge between them. The rule therefore removes the edge and keeps its end nodes. In both cases
 * the symbol to be removed is then passed through ToggleSymbolParameterCommand.
 */
package designer.command.designer;

import designer.command.vlspec.CreateSymbolMappingCommand;
import designer.command.vlspec.ToggleSymbolParameterCommand;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Rule;
import vlspec.rules.RuleKind;
import vlspec.rules.Symbol;

public class CreateDeleteRuleCommand extends CreateRuleCommand
{

   /**
    * Must be non-null before canExecute reports true; its role selects the branch in execute.
    */
   private SymbolType symbolType;

   /**
    * The symbol commands of execute, undone before the rule so that the symbol types no longer
    * refer to the symbols, and redone after it.
    */
   private Command[] createSymbols;

   public CreateDeleteRuleCommand( String label )
   {
      super( label );
   }

   @Override
   public boolean canExecute()
   {
      if ( symbolType != null && super.canExecute() )
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   @Override
   public void execute( )
   {
      super.execute();
      final Rule rule = getRule();
      rule.setKind( RuleKind.DELETE );
      Symbol newSymbol;
      // Any role other than SymbolRole.NODE is handled as an edge. Its end node types come from
      // the begin of the first link type in getEndLinkType and the end of the first in
      // getBeginLinkType, so both lists must be non-empty.
      if ( symbolType.getRole() == SymbolRole.NODE )
      {
         final CreateNodeSymbolCommand createSymbol = new CreateNodeSymbolCommand();
         createSymbol.setSymbolType( symbolType );
         createSymbol.setGraphLayout( getLHSLayout() );
         createSymbol.setRectangle( new Rectangle( 20, 20, 100, 100 ) );
         createSymbol.execute();
         newSymbol = createSymbol.getSymbol();
         createSymbols = new Command[] { createSymbol };
      }
      else
      {
         final SymbolType beginSymbolType =
                  symbolType.getEndLinkType().get( 0 ).getBegin();
         final SymbolType endSymbolType =
                  symbolType.getBeginLinkType().get( 0 ).getEnd();
         // LHS source
         final CreateNodeSymbolCommand createLeftSourceSymbol = new CreateNodeSymbolCommand();
         createLeftSourceSymbol.setSymbolType( beginSymbolType );
         createLeftSourceSymbol.setGraphLayout( getLHSLayout() );
         // Both node boxes are 100 by 100, with the source at (20,20) and the target at (20,300),
         // and the edge runs between those top-left corners.
         createLeftSourceSymbol.setRectangle( new Rectangle( 20, 20, 100, 100 ) );
         createLeftSourceSymbol.execute();
         // RHS source
         final CreateNodeSymbolCommand createRightSourceSymbol = new CreateNodeSymbolCommand();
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
         final CreateNodeSymbolCommand createLeftTargetSymbol = new CreateNodeSymbolCommand();
         createLeftTargetSymbol.setSymbolType( endSymbolType );
         createLeftTargetSymbol.setGraphLayout( getLHSLayout() );
         createLeftTargetSymbol.setRectangle( new Rectangle( 20, 300, 100, 100 ) );
         createLeftTargetSymbol.execute();
         // RHS target
         final CreateNodeSymbolCommand createRightTargetSymbol = new CreateNodeSymbolCommand();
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
         // LHS edge
         final CreateEdgeSymbolCommand createSymbol = new CreateEdgeSymbolCommand();
         createSymbol.setSymbolType( symbolType );
         createSymbol.setGraphLayout( getLHSLayout() );
         // The edge is bound to the left-side node components, so it appears only in the left
         // graph.
         createSymbol.setBeginNodeSymbolComponents( createLeftSourceSymbol.getNodeSymbolComponents() );
         createSymbol.setEndNodeSymbolComponents( createLeftTargetSymbol.getNodeSymbolComponents() );
         createSymbol.setStartLocation( new Point( 20, 20 ) );
         createSymbol.setEndLocation( new Point( 20, 300 ) );
         createSymbol.execute();
         newSymbol = createSymbol.getSymbol();
         // The commands are listed in creation order with the edge last. Undo walks the array
         // backwards and redo forwards, so the edge is never present without its end nodes.
         createSymbols = new Command[] { createLeftSourceSymbol, createRightSourceSymbol,
                  createLeftTargetSymbol, createRightTargetSymbol, createSymbol };
      }
      // toggle parameter
      final ToggleSymbolParameterCommand toggleInParam =
               new ToggleSymbolParameterCommand( "" );
      toggleInParam.setSymbol( newSymbol );
      toggleInParam.execute();
   }

   @Override
   public void undo( )
   {
      // Going in reverse removes the edge before its end nodes; in the node case the array has a
      // single entry.
      for ( int i = createSymbols.length - 1; i >= 0; i-- )
      {
         createSymbols[i].undo();
      }
      super.undo();
   }

   @Override
   public void redo( )
   {
      for ( Command createSymbol : createSymbols )
      {
         createSymbol.redo();
      }
      super.redo();
   }

   public void setSymbolType( SymbolType symbolType )
   {
      this.symbolType = symbolType;
   }

}
