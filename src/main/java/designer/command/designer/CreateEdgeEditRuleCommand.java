package designer.command.designer;

import designer.command.vlspec.CreateSymbolMappingCommand;
import designer.command.vlspec.ToggleSymbolParameterCommand;
import designer.model.DesignerModelManager;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Attribute;
import vlspec.rules.Parameter;
import vlspec.rules.Rule;
import vlspec.rules.RuleKind;
import vlspec.rules.RulesFactory;

/**
 * <b> Description: </b> Command for creating a simple Edit Rule for the Designer
 * <p>
 * This command creates always the same edge of the given EdgeSymbolType on the
 * LHS and RHS of the rule, as well as a mapping between the edges. In addition,
 * a parameter is added to each edge attribute except x, y, width and height.
 * </p>
 * <p>
 * <b> Project: </b> VLSpec
 * </p>
 */
public class CreateEdgeEditRuleCommand extends CreateRuleCommand
{

   /**
    * setSymbolType must get an edge type before execute.
    */
   private SymbolType symbolType;

   private CreateEdgeSymbolCommand createLeftSymbol;

   private CreateEdgeSymbolCommand createRightSymbol;

   public CreateEdgeEditRuleCommand( String label )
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
      rule.setKind( RuleKind.EDIT );
      final RulesFactory rulesFactory = DesignerModelManager.getRulesFactory();
      // create left symbol
      createLeftSymbol = new CreateEdgeSymbolCommand();
      createLeftSymbol.setSymbolType( symbolType );
      createLeftSymbol.setGraphLayout( getLHSLayout() );
      createLeftSymbol.execute();
      // Only the LHS edge becomes a parameter. The RHS edge is tied to it by the mapping below.
      ToggleSymbolParameterCommand toggleInParam =
               new ToggleSymbolParameterCommand( "" );
      toggleInParam.setSymbol( createLeftSymbol.getSymbol() );
      toggleInParam.execute();
      // create right symbol
      createRightSymbol = new CreateEdgeSymbolCommand();
      createRightSymbol.setSymbolType( symbolType );
      createRightSymbol.setGraphLayout( getRHSLayout() );
      createRightSymbol.execute();
      // add mapping
      CreateSymbolMappingCommand createMapping = new CreateSymbolMappingCommand( "" );
      createMapping.setRule( rule );
      createMapping.setSource( createLeftSymbol.getSymbol() );
      createMapping.setTarget( createRightSymbol.getSymbol() );
      createMapping.execute();
      // add parameter
      for ( Attribute attr : createRightSymbol.getSymbol().getAttribute() )
      {
         final AttributeType aType = attr.getAttributeType();
         if ( !aType.getName().equals( "x" ) && !aType.getName().equals( "y" )
                  && !aType.getName().equals( "width" )
                  && !aType.getName().equals( "height" ) )
         {
            final Parameter param = rulesFactory.createParameter();
            param.setName( aType.getName() );
            param.setType( aType.getType() );
            param.setRule( rule );
            attr.setExpression( aType.getName() );
         }
      }
   }

   @Override
   public void undo( )
   {
      // Both edges are undone before the rule they belong to.
      createLeftSymbol.undo();
      createRightSymbol.undo();
      super.undo();
   }

   @Override
   public void redo( )
   {
      createRightSymbol.redo();
      createLeftSymbol.redo();
      super.redo();
   }

   public void setSymbolType( SymbolType symbolType )
   {
      this.symbolType = symbolType;
   }

}
