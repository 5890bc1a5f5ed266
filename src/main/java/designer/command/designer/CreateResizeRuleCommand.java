package designer.command.designer;

import designer.command.vlspec.CreateSymbolMappingCommand;
import designer.command.vlspec.ToggleSymbolParameterCommand;
import designer.model.DesignerModelManager;

import org.eclipse.draw2d.geometry.Rectangle;

import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolType;
import vlspec.layout.Shape;
import vlspec.rules.Attribute;
import vlspec.rules.Parameter;
import vlspec.rules.Rule;
import vlspec.rules.RuleKind;
import vlspec.rules.RulesFactory;

/* ---------------------------------------------------------------------
 * This command creates a resize rule. In addition to the empty rule
 * created by the base command, a node symbol of the given symbol type
 * is added to the LHS and the RHS and both are mapped onto each other.
 * ---------------------------------------------------------------------
 * The position and size attributes of the RHS symbol are bound to
 * rule parameters; fixed sizes are used for non-resizable shapes.
 * --------------------------------------------------------------------- */
public class CreateResizeRuleCommand extends CreateRuleCommand {

	/**
	 * Symbol type of the node to be resized.
	 */
	private SymbolType symbolType;

	/**
	 * Commands creating the LHS and RHS symbols.
	 */
	private CreateNodeSymbolCommand createLeftSymbol;
	/**
	 * Both symbol commands are kept so that undo and redo can replay them.
	 */
	private CreateNodeSymbolCommand createRightSymbol;

	/**
	 * Constructor.
	 */
	public CreateResizeRuleCommand(String label) {
		super(label);
	}

	/**
	 * Adds no checks of its own; setSymbolType must still be called before execute, because
	 * execute reads the symbol type's first figure.
	 */
	@Override
	public boolean canExecute() {
		return super.canExecute();
	}

	@Override
	public void execute() {
		super.execute();

		// The base execute must run first, since it creates the rule and the LHS and RHS layouts
		// used below.
		Rule rule = getRule();
		rule.setKind(RuleKind.MOVE);
		RulesFactory rulesFactory = DesignerModelManager.getRulesFactory();

		createLeftSymbol = new CreateNodeSymbolCommand();
		createLeftSymbol.setSymbolType(symbolType);
		createLeftSymbol.setGraphLayout(getLHSLayout());
		// LHS and RHS symbols get the same bounds, each in its own graph layout.
		createLeftSymbol.setRectangle(new Rectangle(20, 20, 100, 100));
		createLeftSymbol.execute();

		// Toggles the parameter state of the LHS symbol only.
		ToggleSymbolParameterCommand toggleInParam = new ToggleSymbolParameterCommand("");
		toggleInParam.setSymbol(createLeftSymbol.getSymbol());
		toggleInParam.execute();

		createRightSymbol = new CreateNodeSymbolCommand();
		createRightSymbol.setSymbolType(symbolType);
		createRightSymbol.setGraphLayout(getRHSLayout());
		createRightSymbol.setRectangle(new Rectangle(20, 20, 100, 100));
		createRightSymbol.execute();

		CreateSymbolMappingCommand createMapping = new CreateSymbolMappingCommand("");
		createMapping.setRule(rule);
		createMapping.setSource(createLeftSymbol.getSymbol());
		createMapping.setTarget(createRightSymbol.getSymbol());
		createMapping.execute();

		// Assumes the first figure of the symbol type is a Shape.
		Shape nodeShape = (Shape) symbolType.getFigure().get(0);
		for (Attribute attr : createRightSymbol.getSymbol().getAttribute()) {
			AttributeType aType = attr.getAttributeType();
			// A non-resizable shape gets its width and height fixed to the shape's default size,
			// so no width or height parameter is created for it.
			if (!nodeShape.isResizable() && aType.getName().equals("width")) {
				attr.setExpression("" + nodeShape.getDefaultSize().getWidth());
			} else if (!nodeShape.isResizable() && aType.getName().equals("height")) {
				attr.setExpression("" + nodeShape.getDefaultSize().getHeight());
			} else if (aType.getName().equals("x") || aType.getName().equals("y")
					|| aType.getName().equals("width") || aType.getName().equals("height")) {
				// x, y and resizable sizes each get a rule parameter of the same name and type,
				// and the RHS attribute's expression names that parameter.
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
		createLeftSymbol.undo();
		createRightSymbol.undo();
		super.undo();
	}

	@Override
	public void redo() {
		createRightSymbol.redo();
		createLeftSymbol.redo();
		super.redo();
	}

	public void setSymbolType(SymbolType symbolType) {
		this.symbolType = symbolType;
	}
}
