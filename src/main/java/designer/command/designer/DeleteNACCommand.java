/*
 * Deletes a negative application condition. execute detaches its graph layout from the layout
 * container, then has the vlspec command delete the NAC. undo reattaches the layout. canExecute is
 * false until both the NAC and the container have been set.
 */
package designer.command.designer;

import model.GraphLayout;
import model.LayoutContainer;

import org.eclipse.gef.commands.Command;

import vlspec.rules.NAC;

public class DeleteNACCommand extends Command {

	private LayoutContainer layoutContainer;
	private GraphLayout nacLayout;
	private NAC nac;

	private designer.command.vlspec.DeleteNACCommand deleteNAC=new designer.command.vlspec.DeleteNACCommand();
	
	public DeleteNACCommand(){
		super("delete nac");
	}

	public boolean canExecute(){
		if (layoutContainer==null || nac==null)
			return false;
		return true;
	}

	public void execute(){
		// The layout is looked up once and kept in nacLayout. Redo and undo then reuse that same
		// object instead of looking it up again.
		nacLayout=layoutContainer.getGraphLayout(nac);
		nacLayout.setLayoutContainer(null);
		deleteNAC.setNac(nac);
		deleteNAC.execute();
	}

	public void redo(){
		
		nacLayout.setLayoutContainer(null);
		deleteNAC.redo();
		
	}

	public void undo(){
		nacLayout.setLayoutContainer(layoutContainer);
		deleteNAC.undo();
		
	}

	
	public NAC getNac() {
		return nac;
	}

	public void setNac(NAC nac) {
		this.nac = nac;
	}

	public LayoutContainer getLayoutContainer() {
		return layoutContainer;
	}

	public void setLayoutContainer(LayoutContainer layoutContainer) {
		this.layoutContainer = layoutContainer;
	}

}
