package designer.command.designer;

import designer.model.DesignerModelManager;

import java.util.ArrayList;

import org.eclipse.draw2d.geometry.Rectangle;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Shape;
import vlspec.rules.Attribute;
import vlspec.rules.Parameter;
import vlspec.rules.Rule;
import vlspec.rules.RulesFactory;

/**
 * <b> Description: </b> Command for creating the simplest Create Rule for the
 * Designer
 * 
 * <p>
 * This command creates the RHS part of the Create Rule. The LHS graph will be
 * left empty, which effectively means that the rule creates a single node out
 * of nothing (Create Rule). The width and height attributes get the default
 * size of the symbol's figure; for each other symbol attribute a parameter is
 * added (identically named to the original attribute definition).
 * </p>
 * <p>
 * <b> Project: </b> VLSpec
 * </p>
 */
public class CreateCreateRuleCommand extends CreateRuleCommand
{

   private SymbolType symbolType;

   private final ArrayList< Parameter > newParams = new ArrayList< Parameter >();

   /**
    * Creates the RHS symbol; kept so that undo and redo can replay it.
    */
   private CreateNodeSymbolCommand createSymbol;

   public CreateCreateRuleCommand( String label )
   {
      super( label );
   }

   @Override
   public boolean canExecute()
   {
      // symbolType must be set before the rule can be created.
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
      final RulesFactory rulesFactory = DesignerModelManager.getRulesFactory();

      createSymbol = new CreateNodeSymbolCommand();
      createSymbol.setSymbolType( symbolType );
      createSymbol.setGraphLayout( getRHSLayout() );
      // The node is placed at (20, 20) with a 100 by 100 box.
      createSymbol.setRectangle( new Rectangle( 20, 20, 100, 100 ) );
      createSymbol.execute();
      // add attributes
      for ( Attribute attr : createSymbol.getSymbol().getAttribute() )
      {
         final AttributeType aType = attr.getAttributeType();
         if ( aType.getName().equals( "width" ) )
         {
            // The default size is read from the first figure of the symbol type, which must be a
            // Shape. It is stored as a decimal string, so a width of 80 gives the expression "80".
            attr.setExpression( String.valueOf( ( (Shape) symbolType.getFigure().get( 0 ) )
                     .getDefaultSize().getWidth() ) );
         }
         else if ( aType.getName().equals( "height" ) )
         {
            attr.setExpression( String.valueOf( ( (Shape) symbolType.getFigure().get( 0 ) )
                     .getDefaultSize().getHeight() ) );
         }
         else
         {
            final Parameter param = rulesFactory.createParameter();
            param.setName( aType.getName() );
            param.setType( aType.getType() );
            param.setRule( rule );
            attr.setExpression( aType.getName() );
            // The parameter is recorded so undo and redo can detach and reattach it.
            newParams.add( param );
         }
      }
   }

   @Override
   public void undo( )
   {
      // Parameters are detached before the rule is undone. Redo reattaches them only after the
      // rule is back, using getRule.
      for ( Parameter p : this.newParams )
      {
         p.setRule( null );
      }
      createSymbol.undo();
      super.undo();
   }

   @Override
   public void redo( )
   {
      super.redo();
      createSymbol.redo();
      for ( Parameter p : this.newParams )
      {
         p.setRule( getRule() );
      }
   }

   public void setSymbolType( SymbolType symbolType )
   {
      this.symbolType = symbolType;
   }

}
