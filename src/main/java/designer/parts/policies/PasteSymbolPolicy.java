package designer.parts.policies;

import designer.command.designer.PasteNacsCommand;
import designer.command.designer.PasteSymbolsToGraphCommand;
import designer.parts.AbstractProjectTreeEditPart;
import designer.request.PasteRequest;

import java.util.ArrayList;
import java.util.List;

import model.EdgeSymbolComponents;
import model.LayoutContainer;
import model.NodeSymbolComponents;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;

import vlspec.rules.Graph;
import vlspec.rules.Rule;

/**
 * Pastes the clipboard into the host graph: copied NACs become new NACs of the graph's rule,
 * copied node and edge symbols are added to the graph.
 */
public class PasteSymbolPolicy extends AbstractEditPolicy {

	@Override
	public boolean understandsRequest(Request req) {
		return getCommand(req) != null;
	}

	@Override
	public Command getCommand(Request req) {
		if (!"Paste".equals(req.getType()))
			return null;
		Graph graph = (Graph) getHost().getModel();
		LayoutContainer lc = ((AbstractProjectTreeEditPart) getHost()).getLayoutContainer();
		List<Graph> graphs = new ArrayList<Graph>();
		List<Object> symbols = new ArrayList<Object>();
		for (Object o : ((PasteRequest) req).getSelection().toList()) {
			if (o instanceof Graph)
				graphs.add((Graph) o);
			else if (o instanceof NodeSymbolComponents || o instanceof EdgeSymbolComponents)
				symbols.add(o);
		}
		// NACs go to the rule of the host graph, so not to the start graph.
		if (!graphs.isEmpty() && graph.eContainer() instanceof Rule) {
			PasteNacsCommand command = new PasteNacsCommand("paste");
			command.setRule((Rule) graph.eContainer());
			command.setContainer(lc);
			command.setGraphList(graphs);
			return command;
		}
		if (!symbols.isEmpty()) {
			PasteSymbolsToGraphCommand command = new PasteSymbolsToGraphCommand();
			command.setGraph(graph);
			command.setLayoutContainer(lc);
			command.setSelection(symbols);
			return command;
		}
		return null;
	}
}
