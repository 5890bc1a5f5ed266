/*
 * Extends CreateRuleCommand into an EDIT rule for one node symbol type. The superclass execute
 * supplies the rule and the LHS and RHS layouts, read through getRule, getLHSLayout and
 * getRHSLayout. A symbol is placed on each side at (20,20), the left symbol is toggled as a
 * parameter, and the two symbols are mapped. Each RHS attribute other than x, y, width and height
 * gets a parameter of the same name and type, and that attribute's expression is set to the
 * parameter name.
 */
package designer.command.designer;

import designer.command.vlspec.CreateSymbolMappingCommand;
import designer.command.vlspec.ToggleSymbolParameterCommand;
import designer.model.DesignerModelManager;

import org.eclipse.draw2d.geometry.Rectangle;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Attribute;
import vlspec.rules.Parameter;
import vlspec.rules.Rule;
import vlspec.rules.RuleKind;
import vlspec.rules.RulesFactory;

public class CreateNodeEditRuleCommand extends CreateRuleCommand {

    private SymbolType symbolType;
    private CreateNodeSymbolCommand createLeftSymbol, createRightSymbol;

    public CreateNodeEditRuleCommand(String label) {
        super(label);
    }

    @Override
    public boolean canExecute() {
        // Only the superclass checks apply; symbolType is not checked here, so it must be set
        // before execute.
        return super.canExecute();
    }

    @Override
    public void execute() {
        // This must run first, because the rule and the layouts used below come from it.
        super.execute();
        Rule rule = getRule();
        rule.setKind(RuleKind.EDIT);
        RulesFactory rulesFactory = DesignerModelManager.getRulesFactory();

        // create LHS
        createLeftSymbol = new CreateNodeSymbolCommand();
        createLeftSymbol.setSymbolType(symbolType);
        createLeftSymbol.setGraphLayout(getLHSLayout());
        // CreateNodeSymbolCommand uses only x and y, so the 100 by 100 size is not applied; the
        // size comes from the shape's default.
        createLeftSymbol.setRectangle(new Rectangle(20, 20, 100, 100));
        createLeftSymbol.execute();

        ToggleSymbolParameterCommand toggleInParam = new ToggleSymbolParameterCommand("");
        toggleInParam.setSymbol(createLeftSymbol.getSymbol());
        toggleInParam.execute();

        // create RHS
        createRightSymbol = new CreateNodeSymbolCommand();
        createRightSymbol.setSymbolType(symbolType);
        createRightSymbol.setGraphLayout(getRHSLayout());
        createRightSymbol.setRectangle(new Rectangle(20, 20, 100, 100));
        createRightSymbol.execute();

        // create symbol map
        CreateSymbolMappingCommand createMapping = new CreateSymbolMappingCommand("");
        createMapping.setRule(rule);
        createMapping.setSource(createLeftSymbol.getSymbol());
        createMapping.setTarget(createRightSymbol.getSymbol());
        createMapping.execute();

        // Example: for attributes x, y, width, height and label, only label gets a parameter
        // "label" of label's type, and the RHS label expression becomes "label".
        for (Attribute attr : createRightSymbol.getSymbol().getAttribute()) {
            AttributeType aType = attr.getAttributeType();
            if (!aType.getName().equals("x") && !aType.getName().equals("y") && !aType.getName().equals("width") && !aType.getName().equals("height")) {
                // The parameter is built directly through the factory and linked with setRule, not
                // through a CreateParameterCommand.
                Parameter param = rulesFactory.createParameter();
                param.setName(aType.getName());
                param.setType(aType.getType());
                param.setRule(rule);
                attr.setExpression(aType.getName());
            }
        }
    }

    @Override
    public void undo() {
        // Both symbols are removed before the superclass undo runs.
        createLeftSymbol.undo();
        createRightSymbol.undo();
        super.undo();
    }

    @Override
    public void redo() {
        // Redo runs in the reverse order of undo: symbols first, then the superclass.
        createRightSymbol.redo();
        createLeftSymbol.redo();
        super.redo();
    }

    public void setSymbolType(SymbolType symbolType) {
        this.symbolType = symbolType;
    }
}
