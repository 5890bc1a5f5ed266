package designer.parts.policies;

import designer.command.vlspec.CreateSymbolMappingCommand;
import designer.command.vlspec.DeleteSymbolMappingCommand;
import designer.command.vlspec.ToggleSymbolParameterCommand;
import designer.model.DesignerHelper;

import model.NodeSymbolComponents;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;

import vlspec.rules.LHS;
import vlspec.rules.Rule;
import vlspec.rules.Symbol;
import vlspec.rules.SymbolMapping;

/**
 * The rule-only requests on a node symbol of a rule graph, sent by the designer's MappingTool:
 * a mapping runs from a symbol of the LHS (REQ_MORPHISM_START) to a symbol of the same type in the
 * RHS or a NAC of the same rule (REQ_MORPHISM_END), an unmapping names the two ends of an existing
 * mapping in the same order (REQ_UNMAPPING_START / REQ_UNMAPPING_END), and PARAMETERIZE makes an
 * LHS symbol a parameter of its rule or takes that back. The end requests are
 * CreateConnectionRequests whose source part is the part of the first click.
 */
public class SymbolMappingEditPolicy extends AbstractEditPolicy {

	/** the role of this policy in a node symbol part */
	public static final String ROLE = "symbol mapping"; //$NON-NLS-1$

	public boolean understandsRequest(Request request) {
		Object type = request.getType();
		return DesignerHelper.REQ_MORPHISM_START.equals(type) || DesignerHelper.REQ_MORPHISM_END.equals(type)
				|| DesignerHelper.REQ_UNMAPPING_START.equals(type) || DesignerHelper.REQ_UNMAPPING_END.equals(type)
				|| DesignerHelper.PARAMETERIZE.equals(type);
	}

	public EditPart getTargetEditPart(Request request) {
		return understandsRequest(request) ? getHost() : null;
	}

	/**
	 * A start answers with a command only to show that the symbol may begin the gesture; the end
	 * gives the command to run. Symbols outside a rule get none.
	 */
	public Command getCommand(Request request) {
		Symbol symbol = symbolOf(getHost());
		if (!understandsRequest(request) || symbol == null || !(symbol.getGraph().eContainer() instanceof Rule))
			return null;
		Rule rule = (Rule) symbol.getGraph().eContainer();
		boolean inLhs = symbol.getGraph() instanceof LHS;
		Object type = request.getType();
		if (DesignerHelper.PARAMETERIZE.equals(type)) {
			if (!inLhs)
				return null;
			ToggleSymbolParameterCommand command = new ToggleSymbolParameterCommand(DesignerHelper.PARAMETERIZE);
			command.setSymbol(symbol);
			return command;
		}
		if (DesignerHelper.REQ_MORPHISM_START.equals(type)) {
			if (!inLhs)
				return null;
			CreateSymbolMappingCommand command = new CreateSymbolMappingCommand(""); //$NON-NLS-1$
			command.setRule(rule);
			command.setSource(symbol);
			return command;
		}
		if (DesignerHelper.REQ_UNMAPPING_START.equals(type))
			return inLhs && !symbol.getOutMapping().isEmpty() ? new DeleteSymbolMappingCommand("") : null; //$NON-NLS-1$
		Symbol source = symbolOf(((CreateConnectionRequest) request).getSourceEditPart());
		if (inLhs || source == null || source.getGraph().eContainer() != rule)
			return null;
		if (DesignerHelper.REQ_MORPHISM_END.equals(type)) {
			// an image has one origin, of its own type
			if (!symbol.getInMapping().isEmpty() || source.getSymbolType() != symbol.getSymbolType())
				return null;
			CreateSymbolMappingCommand command = new CreateSymbolMappingCommand(""); //$NON-NLS-1$
			command.setRule(rule);
			command.setSource(source);
			command.setTarget(symbol);
			return command;
		}
		for (SymbolMapping mapping : source.getOutMapping())
			if (mapping.getImage() == symbol) {
				DeleteSymbolMappingCommand command = new DeleteSymbolMappingCommand(""); //$NON-NLS-1$
				command.setMapping(mapping);
				return command;
			}
		return null;
	}

	/** The symbol of a node symbol part, or null. */
	private static Symbol symbolOf(EditPart part) {
		if (part == null || !(part.getModel() instanceof NodeSymbolComponents))
			return null;
		Symbol symbol = ((NodeSymbolComponents) part.getModel()).getSymbol();
		return symbol == null || symbol.getGraph() == null ? null : symbol;
	}
}
