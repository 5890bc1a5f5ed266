package designer.command.vlspec;

import designer.model.DesignerModelManager;

import org.eclipse.gef.commands.Command;

import vlspec.rules.Link;
import vlspec.rules.LinkMapping;
import vlspec.rules.Rule;
import vlspec.rules.RulesFactory;

/**
 * Links a LinkMapping to a rule, an origin link and an image link. Undo clears all three
 * references but keeps the mapping object, so redo reattaches that same instance.
 */
public class CreateLinkMappingCommand  extends Command {
	private Link source;
	private Link target;
	private LinkMapping mapping;
	private Rule rule;
	private RulesFactory rulesFactory = DesignerModelManager.getRulesFactory();
	
	public CreateLinkMappingCommand(String label) {
		super(label);
	}

	public boolean canExecute() {
		return true;
	}

	public void execute() {
		// A mapping supplied through setMapping is reused. Otherwise one is created on the first
		// execute only.
		if(mapping == null){
			mapping = rulesFactory.createLinkMapping();
		}
		mapping.setRule(rule);
		mapping.setOrigin(source);
		mapping.setImage(target);
	}

	public void redo() {
		mapping.setRule(rule);
		mapping.setOrigin(source);
		mapping.setImage(target);
	}

	/**
	 * Clears the references in the reverse order of execute, so the rule goes last.
	 */
	public void undo() {
		mapping.setOrigin(null);
		mapping.setImage(null);
		mapping.setRule(null);
	}

	/**
	 * @return the mapping
	 */
	public LinkMapping getMapping() {
		return mapping;
	}

	/**
	 * @param mapping the mapping to set
	 */
	public void setMapping(LinkMapping mapping) {
		this.mapping = mapping;
	}

	/**
	 * @return the rule
	 */
	public Rule getRule() {
		return rule;
	}

	/**
	 * @param rule the rule to set
	 */
	public void setRule(Rule rule) {
		this.rule = rule;
	}

	/**
	 * @return the source
	 */
	public Link getSource() {
		return source;
	}

	/**
	 * @param source the source to set
	 */
	public void setSource(Link source) {
		this.source = source;
	}

	/**
	 * @return the target
	 */
	public Link getTarget() {
		return target;
	}

	/**
	 * @param target the target to set
	 */
	public void setTarget(Link target) {
		this.target = target;
	}

}
