/*
 * Removes a link mapping as an undoable command by saving its origin link, image link and rule and
 * then setting all three to null. undo writes the saved values back and redo clears them again.
 */
package designer.command.vlspec;

import org.eclipse.gef.commands.Command;

import vlspec.rules.Link;
import vlspec.rules.LinkMapping;
import vlspec.rules.Rule;

public class DeleteLinkMappingCommand extends Command {

   private LinkMapping mapping;
   private Link inLink;
   private Link outLink;
   private Rule rule;
   
   public DeleteLinkMappingCommand() {
       super();
    }

   public DeleteLinkMappingCommand(String label) {
      super(label);
   }

   @Override
   public boolean canExecute() {
      // Without a mapping there is nothing to save or clear.
      if(mapping == null){
    	  return false;
      }
      return true;
   }

   @Override
   public void execute() {
	   
	   // Store reference to the original mapping ends and rule
	   outLink = mapping.getOrigin();
	   // The origin is kept in outLink and the image in inLink; undo pairs them the same way.
	   inLink = mapping.getImage();
	   rule = mapping.getRule();
	   
	   mapping.setOrigin(null);
	   mapping.setImage(null);
	   mapping.setRule(null);
   
   }

   @Override
  public void redo() {
	   mapping.setOrigin(null);
	   mapping.setImage(null);
	   mapping.setRule(null);
   }
   

   @Override
  public void undo() {

	   mapping.setRule(rule);
	   mapping.setOrigin(outLink);
	   mapping.setImage(inLink);
   }

    public LinkMapping getMapping() {
        return mapping;
    }

    public void setMapping(LinkMapping mapping) {
        this.mapping = mapping;
    }
}
