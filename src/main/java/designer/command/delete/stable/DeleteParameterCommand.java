package designer.command.delete.stable;

import org.eclipse.gef.commands.Command;

import vlspec.rules.Parameter;
import vlspec.rules.Rule;

/**
 * Removes the parameter from its rule. The rule is saved on execute so redo and undo still reach
 * it, with the parameter's place in the list, where undo puts it back.
 */
public class DeleteParameterCommand extends Command {

    private static final String Anchor_Label = "delete parameter";
    private Parameter parameter;
    private Rule rule;
    private int index;

    public DeleteParameterCommand() {
        super(Anchor_Label);
    }


    public boolean canExecute() {
        if (parameter != null) {
            return true;
        }
        return false;
    }

    public void execute() {
        rule = parameter.getRule();
        index = rule.getParameter().indexOf(parameter);
        rule.getParameter().remove(parameter);
    }

    public void redo() {
        rule.getParameter().remove(parameter);
    }

    public void undo() {
        rule.getParameter().add(index, parameter);
    }

    public void setParameter(Parameter parameter) {
        this.parameter = parameter;
    }


}
