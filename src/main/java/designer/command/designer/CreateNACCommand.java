/*
 * Adds a NAC with an empty name to a rule, together with its own graph layout in the given layout
 * container. Undo removes both links by setting them to null, and redo restores them on the same
 * NAC and layout objects, so no new objects are created after the first execute.
 */
package designer.command.designer;

import designer.model.DesignerModelManager;

import model.GraphLayout;
import model.LayoutContainer;
import model.ModelFactory;

import org.eclipse.gef.commands.Command;

import vlspec.rules.NAC;
import vlspec.rules.Rule;
import vlspec.rules.RulesFactory;

public class CreateNACCommand extends Command {

    private Rule rule;
    private NAC nac;
    private LayoutContainer layoutContainer;
    private GraphLayout nacLayout;
    private ModelFactory layoutFactory = DesignerModelManager.getDesignerLayoutFactory();
    private RulesFactory rulesFactory = DesignerModelManager.getRulesFactory();

    public CreateNACCommand(String label) {
        super(label);

    }

    @Override
    public boolean canExecute() {
        // Both values are needed because execute links the NAC's layout to the container and the
        // NAC to the rule.
        if (rule == null || layoutContainer == null)
            return false;
        return true;

    }

    public void execute() {
        nac = rulesFactory.createNAC();
        nac.setName("");
        nacLayout = layoutFactory.createGraphLayout();
        nacLayout.setGraph(nac);
        nacLayout.setLayoutContainer(layoutContainer);
        nac.setRule(rule);
    }

    public void redo() {
        // Redo reuses the objects built by execute, so a NAC returned earlier by getNac stays the
        // one in the model.
        nacLayout.setLayoutContainer(layoutContainer);
        nac.setRule(rule);
    }

    @Override
    public void undo() {
        nacLayout.setLayoutContainer(null);
        nac.setRule(null);
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }

    public void setLayoutContainer(LayoutContainer layoutModel) {
        this.layoutContainer = layoutModel;
    }

    /**
     * This is null until execute has run.
     */
    public NAC getNac() {
        return nac;
    }

}
