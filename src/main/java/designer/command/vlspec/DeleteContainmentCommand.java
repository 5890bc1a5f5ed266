package designer.command.vlspec;

import designer.util.VLSpecUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;

import vlspec.VLSpec;
import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;
import vlspec.rules.Graph;
import vlspec.rules.NAC;
import vlspec.rules.Rule;
import vlspec.rules.Symbol;

/**
 * Removes a content type from the types a container symbol type may hold.
 */
public class DeleteContainmentCommand extends Command {

	// data
	private SymbolType containerSymbolType;
	private SymbolType contentSymbolType;

	public DeleteContainmentCommand() {
		super("deleteContainment");
	}

	public DeleteContainmentCommand(String label) {
		super(label);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	@Override
	public boolean canExecute() {
		// Both types must be set and be nodes, and the container must be marked as a container
		// node.
		if (this.containerSymbolType == null || this.contentSymbolType == null) {
			return false;
		}
		if (this.containerSymbolType.getRole() != SymbolRole.NODE 
				|| this.contentSymbolType.getRole() != SymbolRole.NODE) {
			return false;
		}
		if (this.containerSymbolType.isContainerNode() == false) {
			return false;
		}
		// Refuses while any graph in the spec still has a container symbol holding content of this
		// pair of types.
		List<Graph> graphs = getVLSpecGraphs(this.containerSymbolType.getAlphabet().getVlspec());
		for (Graph g : graphs) {
			if (this.hasContainmentPair(g, this.containerSymbolType, this.contentSymbolType)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns all graphs in VLSpec
	 * @param vlspec VLSpec
	 * @return List of graphs
	 */
	private List<Graph> getVLSpecGraphs(VLSpec vlspec) {
		// Collects the start graph, then each rule's left side, right side and NACs.
		ArrayList<Graph> graphs = new ArrayList<Graph>();
		graphs.add(vlspec.getStartGraph());
		for (Rule r : vlspec.getRuleSet().getRule()) {
			graphs.add(r.getLhs());
			graphs.add(r.getRhs());
			for (NAC nac : r.getNac()) {
				graphs.add(nac);
			}
		}
		return graphs;
	}
	/**
	 * Checks if there is an appropriate containment link for containment type 
	 * @param graph Graph
	 * @param containerSymbolType Containment type 
	 * @param contentSymbolType Containment type 
	 * @return true if there is an appropriate containment link / else false 
	 */
	private boolean hasContainmentPair(Graph graph, SymbolType containerSymbolType,
			SymbolType contentSymbolType) {
		// for all containers in graph
		for (Symbol s : graph.getSymbol()) {
			// Both the container and its content are matched through VLSpecUtil.isOfType.
			if (VLSpecUtil.isOfType(s.getSymbolType(), containerSymbolType)) {
				// check containment links for appropriate content type
				for (Symbol c : s.getContentSymbols()) {
					if (VLSpecUtil.isOfType(c.getSymbolType(), contentSymbolType)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	@Override
	public void execute() {
		System.err.println("DeleteContainmentCommand canExecute");
		this.containerSymbolType.getContentTypes().
		remove(this.contentSymbolType);
	}
	
	@Override
	public void redo() {
		this.containerSymbolType.getContentTypes().remove(this.contentSymbolType);		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	@Override
	public void undo() {
		// Undo adds the content type back at the end of the list, not at its former position.
		this.containerSymbolType.getContentTypes().add(this.contentSymbolType);
	}

	public SymbolType getContainerSymbolType() {
		return containerSymbolType;
	}

	public void setContainerSymbolType(SymbolType containerSymbolType) {
		this.containerSymbolType = containerSymbolType;
	}

	public SymbolType getContentSymbolType() {
		return contentSymbolType;
	}

	public void setContentSymbolType(SymbolType contentSymbolType) {
		this.contentSymbolType = contentSymbolType;
	}
}
