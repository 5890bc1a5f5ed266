/*
 * Creates a node-role symbol type in an alphabet and gives it four integer attribute types named
 * x, y, width and height, each made by its own CreateAttributeTypeCommand. canExecute needs only
 * an alphabet. execute builds or reuses the type, sets its role, name and alphabet, runs the four
 * attribute commands and caches their results for the getters.
 */
package designer.command.vlspec;

import designer.model.DesignerModelManager;

import org.eclipse.gef.commands.Command;

import vlspec.abstractsyntax.AbstractsyntaxFactory;
import vlspec.abstractsyntax.Alphabet;
import vlspec.abstractsyntax.AttributeType;
import vlspec.abstractsyntax.SymbolRole;
import vlspec.abstractsyntax.SymbolType;

public class CreateNodeSymbolTypeCommand extends Command {
	
	private SymbolType nodeSymbolType;
	private String name;
	private Alphabet alphabet;
	/**
	 * One child command per layout attribute; execute configures each one against the new type and
	 * runs it.
	 */
	private CreateAttributeTypeCommand createXAttribute = new CreateAttributeTypeCommand();
	private CreateAttributeTypeCommand createYAttribute = new CreateAttributeTypeCommand();
	private CreateAttributeTypeCommand createWidthAttribute = new CreateAttributeTypeCommand();
	private CreateAttributeTypeCommand createHeightAttribute = new CreateAttributeTypeCommand();
	private AttributeType xAttr, yAttr, wAttr, hAttr;
	
	private AbstractsyntaxFactory abstractSFactory = DesignerModelManager.getAbstractsyntaxFactory();
	
	
	
	public CreateNodeSymbolTypeCommand(String label) {
		super(label);
		
	}

	public CreateNodeSymbolTypeCommand() {
		super("create nodeSymbolType symbol type");
		
	}

	public boolean canExecute() {
		if(alphabet == null){
			return false;
		}else{
			return true;
		}
	}

	public void execute() {
		// A type supplied through setNodeSymbolType is reused instead of a new one being created.
		if(nodeSymbolType == null){
			nodeSymbolType = abstractSFactory.createSymbolType();
		}
		nodeSymbolType.setRole(SymbolRole.NODE);
		nodeSymbolType.setName(name);
		nodeSymbolType.setAlphabet(alphabet);
		
		// create x and y attributes
		createXAttribute.setName("x");
		createXAttribute.setType("int");
		createXAttribute.setSymbolType(nodeSymbolType);
		createXAttribute.execute();
		
		createYAttribute.setName("y");
		createYAttribute.setType("int");
		createYAttribute.setSymbolType(nodeSymbolType);
		createYAttribute.execute();
		
		// create width and height attributes
		createWidthAttribute.setName("width");
		createWidthAttribute.setType("int");
		createWidthAttribute.setSymbolType(nodeSymbolType);
		createWidthAttribute.execute();
		
		
		createHeightAttribute.setName("height");
		createHeightAttribute.setType("int");
		createHeightAttribute.setSymbolType(nodeSymbolType);
		createHeightAttribute.execute();
		
		
		// Cached only after the commands run, so the four getters return null until execute has
		// been called.
		this.xAttr = createXAttribute.getAttributeType();
		this.yAttr = createYAttribute.getAttributeType();
		this.wAttr = createWidthAttribute.getAttributeType();
		this.hAttr = createHeightAttribute.getAttributeType();
		
	}

	/**
	 * Redo and undo only set or clear the alphabet link; the four attribute commands are neither
	 * redone nor undone here.
	 */
	public void redo() {
		nodeSymbolType.setAlphabet(alphabet);

	}

	public void undo() {
		nodeSymbolType.setAlphabet(null);

	}

	/**
	 * @return the alphabet
	 */
	public Alphabet getAlphabet() {
		return alphabet;
	}

	/**
	 * @param alphabet the alphabet to set
	 */
	public void setAlphabet(Alphabet alphabet) {
		this.alphabet = alphabet;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the nodeSymbolType
	 */
	public SymbolType getNodeSymbolType() {
		return nodeSymbolType;
	}
	
	/**
	 * Setting this before execute makes execute configure the given type rather than create one.
	 */
	public void setNodeSymbolType(SymbolType nodeSymbolType) {
		this.nodeSymbolType = nodeSymbolType;
	}

	
	public AttributeType getXAttr() {
		return xAttr;
	}

	public AttributeType getYAttr() {
		return yAttr;
	}

	public AttributeType getWidthAttr() {
		return wAttr;
	}

	public AttributeType getHeightAttr() {
		return hAttr;
	}
	
		
}
