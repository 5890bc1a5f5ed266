/*
 * Defines an edge symbol type in an alphabet together with two link types: one running from the
 * begin node type to the edge type and one from the edge type to the end node type. Undo detaches
 * the three objects by clearing their alphabet and the node side of each link, and redo sets those
 * same fields again, so the edge-side ends, names and role stay in place throughout.
 */
package designer.command.vlspec;

import designer.model.DesignerModelManager;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AbstractsyntaxFactory;
import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.LinkType;
import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;

public class CreateEdgeSymbolTypeCommand extends Command {
	private Alphabet alphabet;
	private SymbolType edgeSymbolType;
	private SymbolType beginNodeSymbolType;
	private SymbolType endNodeSymbolType;
	private LinkType beginLinkType;
	private LinkType endLinkType;
	private String name;
	private String beginLinkName;
	private String endLinkName;
	private AbstractsyntaxFactory abstractSFactory = null;

	public CreateEdgeSymbolTypeCommand(String label) {
		super(label);
		abstractSFactory = DesignerModelManager.getAbstractsyntaxFactory();
	}

	public CreateEdgeSymbolTypeCommand() {
		super("create edgeSymbolType symbol type");
		abstractSFactory = DesignerModelManager.getAbstractsyntaxFactory();
	}

	/**
	 * Only the alphabet is checked; node types and names are not checked and are passed on as they
	 * are.
	 */
	public boolean canExecute() {
		if (alphabet == null)
			return false;
		else
			return true;
	}

	public void execute() {
		// A type supplied through setEdgeSymbolType is reused and gets its role, name and alphabet
		// overwritten; a new one is made only when none was supplied.
		if (edgeSymbolType == null) {
			edgeSymbolType = abstractSFactory.createSymbolType();
		}
		edgeSymbolType.setRole(SymbolRole.EDGE);
		edgeSymbolType.setName(name);
		edgeSymbolType.setAlphabet(alphabet);
		
		// Fresh link types are created on each execute, while redo reuses the ones left by the
		// last execute.
		beginLinkType = abstractSFactory.createLinkType();
		beginLinkType.setName(beginLinkName);
		beginLinkType.setBegin(beginNodeSymbolType);
		beginLinkType.setEnd(edgeSymbolType);
		beginLinkType.setAlphabet(alphabet);

		endLinkType = abstractSFactory.createLinkType();
		endLinkType.setName(endLinkName);
		endLinkType.setEnd(endNodeSymbolType);
		endLinkType.setBegin(edgeSymbolType);
		endLinkType.setAlphabet(alphabet);
		
		edgeSymbolType.setAlphabet(alphabet);
	}

	/**
	 * Expects execute to have run, since it works on the link types and edge type that execute
	 * left in the fields.
	 */
	public void redo() {
		beginLinkType.setBegin(beginNodeSymbolType);
		beginLinkType.setAlphabet(alphabet);
		endLinkType.setEnd(endNodeSymbolType);
		endLinkType.setAlphabet(alphabet);
		edgeSymbolType.setAlphabet(alphabet);
	}

	public void undo() {
		beginLinkType.setBegin(null);
		beginLinkType.setAlphabet(null);
		endLinkType.setEnd(null);
		endLinkType.setAlphabet(null);
		edgeSymbolType.setAlphabet(null);
	}

	public Alphabet getAlphabet() {
		return alphabet;
	}

	public void setAlphabet(Alphabet alphabet) {
		this.alphabet = alphabet;
	}

	public String getBeginLinkName() {
		return beginLinkName;
	}

	public void setBeginLinkName(String beginLinkName) {
		this.beginLinkName = beginLinkName;
	}

	public SymbolType getBeginNodeSymbolType() {
		return beginNodeSymbolType;
	}

	public void setBeginNodeSymbolType(SymbolType beginNodeSymbolType) {
		this.beginNodeSymbolType = beginNodeSymbolType;
	}

	public SymbolType getEdgeSymbolType() {
		return edgeSymbolType;
	}

	public void setEdgeSymbolType(SymbolType edgeSymbolType) {
		this.edgeSymbolType = edgeSymbolType;
	}

	public String getEndLinkName() {
		return endLinkName;
	}

	public void setEndLinkName(String endLinkName) {
		this.endLinkName = endLinkName;
	}

	public SymbolType getEndNodeSymbolType() {
		return endNodeSymbolType;
	}

	public void setEndNodeSymbolType(SymbolType endNodeSymbolType) {
		this.endNodeSymbolType = endNodeSymbolType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public LinkType getBeginLinkType() {
		return beginLinkType;
	}

	public LinkType getEndLinkType() {
		return endLinkType;
	}
	
	
}
