/*
 * Pastes a list of graphs as new negative application conditions of a rule. For each graph it
 * creates a NAC in the container, then copies the graph's node and edge symbols into it. Both
 * sub-commands are kept per graph, so redo recreates the NACs before refilling them and undo
 * empties them before removing them.
 */
package designer.command.designer;

import java.util.List;
import java.util.Vector;

import model.LayoutContainer;

import org.eclipse.gef.commands.Command;

import vlspec.rules.Graph;
import vlspec.rules.Rule;

public class PasteNacsCommand extends Command {
	
	private Rule rule;
	
	private LayoutContainer container;
	
	private List<Graph> graphList = new Vector<Graph>();
	
	private Vector<CreateNACCommand> createNACs = new Vector<CreateNACCommand>();
	
	private Vector<PasteGraphContentsToGraphCommand> copyGraphs = new Vector<PasteGraphContentsToGraphCommand>();
	
	public PasteNacsCommand(String label) {
		super(label);
	}
	
	@Override
	public boolean canExecute() {
		// Rule and container must both be set; the graph list may be empty, in which case execute
		// does nothing.
		if (container == null || rule == null) {
			return false;
		}
		return true;
	}
	
	public void execute() {
		for (Graph graph : graphList) {
			CreateNACCommand createNAC = new CreateNACCommand("paste");
			createNAC.setRule(rule);
			createNAC.setLayoutContainer(container);
			createNAC.execute();
			this.createNACs.add(createNAC);
			
			// No rule is set on this copy, so it creates no symbol mappings between the pasted
			// graph and the new NAC.
			PasteGraphContentsToGraphCommand copyGraph = new PasteGraphContentsToGraphCommand("paste");
			copyGraph.setSource(graph);
			copyGraph.setLayoutContainer(container);
			copyGraph.setTarget(createNAC.getNac());
			copyGraph.execute();
			this.copyGraphs.add(copyGraph);
		}		
	}

	public void redo() {
		for (CreateNACCommand createNAC : createNACs) {
			createNAC.redo();
		}
		
		for (PasteGraphContentsToGraphCommand copyGraph : copyGraphs) {
			copyGraph.redo();
		}
	}
	
	/**
	 * Contents are undone before the NACs that hold them.
	 */
	public void undo() {
		for (PasteGraphContentsToGraphCommand copyGraph : copyGraphs) {
			copyGraph.undo();
		}

		for (CreateNACCommand createNAC : createNACs) {
			createNAC.undo();
		}
	}
	
	/**
	 * Copies the entries into the command's own list, so later changes to the caller's list do not
	 * affect the paste.
	 */
	public void setGraphList(List<Graph> graphList) {
		this.graphList.clear();
		this.graphList.addAll(graphList);
	}
	
	public void setContainer(LayoutContainer container) {
		this.container = container;
	}

	public void setRule(Rule rule) {
		this.rule = rule;
	}

}
