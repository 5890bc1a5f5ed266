/*
 * Renames a model element and, when it is an attribute type, each attribute linked to it, with
 * undo and redo. Each attribute rename is a nested command of this same class that is executed at
 * once and kept in changeNames. undo reverts the nested renames before restoring the element's own
 * old name, and redo renames the element first and then replays them.
 */
package designer.command.vlspec;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.ModelElement;
import vlspec.abstractsyntax.AttributeType;

public class ChangeModelElementNameCommand extends Command {
	private ModelElement element;
	private String name;
	private String oldName;
	private Vector<ChangeModelElementNameCommand> changeNames = new Vector<ChangeModelElementNameCommand>();
	
	public ChangeModelElementNameCommand() {
		super("change name");
	}

	@Override
	public boolean canExecute() {
		// A missing element or name makes the command unusable.
		if ((element == null) || ((name == null))){
			return false;
		}
		// Whitespace-only names such as "  " are also refused, since trimming leaves length 0.
		if(name.trim().length() == 0){
			return false;
		}
		return true;
	}

	@Override
	public void execute() {
		oldName = element.getName();
		element.setName(name);
		
		// renaming an attribute type also renames all its attributes
		if(element instanceof AttributeType){
			AttributeType attributeType = (AttributeType)element;
			for(Object it : attributeType.getAttribute()){
				// Nested commands are executed directly without their canExecute check. Each one
				// records its attribute's old name, so undo can restore every name.
				ChangeModelElementNameCommand changeName = new ChangeModelElementNameCommand();
				changeName.setElement((ModelElement)it);
				changeName.setName(name);
				changeName.execute();
				changeNames.add(changeName);
			}
		} 
		
	}

	@Override
	public void undo() {
		for(ChangeModelElementNameCommand changeModelElementName : changeNames){
			changeModelElementName.undo();
		}
		element.setName(oldName);
	}


	@Override
	public void redo() {
		element.setName(name);
		for(ChangeModelElementNameCommand changeModelElementName : changeNames){
			changeModelElementName.redo();
		}
	}

	public void setElement(ModelElement element) {
		this.element = element;
	}

	public void setName(String name) {
		this.name = name;
	}

}
