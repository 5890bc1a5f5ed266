package designer.command.delete.stable;

import org.eclipse.gef.commands.Command;

import vlspec.rules.Parameter;
import vlspec.rules.Rule;

/**
 * Removes the parameter from its rule. The rule is saved on execute so redo and undo still reach
 * it. Undo appends the parameter at the end of the list.
 */
public class DeleteParameterCommand extends Command {

    private static final String Anchor_Label = "delete parameter";
    private Parameter parameter;
    private Rule rule;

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
        rule.getParameter().remove(parameter);
    }

    public void redo() {
        rule.getParameter().remove(parameter);
    }

    public void undo() {
        rule.getParameter().add(parameter);
    }

    public void setParameter(Parameter parameter) {
        this.parameter = parameter;
    }


}
