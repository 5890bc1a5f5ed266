/*
 * Builds a SymbolMapping that ties a source symbol to a target symbol within a rule, and records
 * everything it changes so that undo and redo can replay it. While executing, it blanks plain
 * integer x, y, width and height expressions on a target that lies in an RHS. It also creates a
 * link mapping for each pair of links whose far ends are already mapped to each other. Callers set
 * the rule, source and target before execute, and may preset the mapping object. Redo and undo
 * reuse the state that execute saved.
 */
package designer.command.vlspec;

import designer.model.DesignerModelManager;

import java.util.Vector;

import org.eclipse.gef.commands.Command;

import vlspec.rules.Attribute;
import vlspec.rules.Link;
import vlspec.rules.RHS;
import vlspec.rules.Rule;
import vlspec.rules.RulesFactory;
import vlspec.rules.Symbol;
import vlspec.rules.SymbolMapping;

public class CreateSymbolMappingCommand extends Command{

	// data
	private Symbol source;
	private Symbol target;
	/**
	 * Can be preset through setMapping. Execute creates one from the rules factory only when this
	 * is still null, so a preset mapping object is the one that gets wired.
	 */
	private SymbolMapping mapping;
	private Rule rule;
	private RulesFactory rulesFactory = DesignerModelManager.getRulesFactory();
	/**
	 * Child link-mapping commands that execute has already run, kept so that redo and undo can
	 * replay them in the same order.
	 */
	private Vector<CreateLinkMappingCommand> createLinks = new Vector<CreateLinkMappingCommand>();
	/**
	 * Each attribute field stays null unless the target had that attribute with an integer
	 * expression, which undo and redo check before touching it.
	 */
	private Attribute xAttr;
	private Attribute yAttr;
	private Attribute wAttr;
	private Attribute hAttr;
	/**
	 * The expressions as they were before they were blanked, so that undo can put them back.
	 */
	private String xValue;
	private String yValue;
	private String wValue;
	private String hValue;
	
	public CreateSymbolMappingCommand(String label) {
		super(label);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	public boolean canExecute() {
		if (rule == null)
			return false;
		// Refuses a second mapping from the same source into the target's graph. The local mapping
		// shadows the field here and in the link loops below.
		for (Object obj : source.getOutMapping()) {
			SymbolMapping mapping = (SymbolMapping) obj;
			if  (target != null && mapping.getImage().getGraph() == target.getGraph())
				return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		if (mapping == null)
			mapping = rulesFactory.createSymbolMapping();
		mapping.setRule(rule);
		mapping.setOrigin(source);
		mapping.setImage(target);
		// Only an RHS target is affected. An attribute such as x = "40" is saved and set to "",
		// while x = "a+1" or "" fails isNumber and is left alone.
		if  (target.getGraph() instanceof RHS) {
			for (Attribute a : target.getAttribute()) {
				if (a.getName().equals("x") && isNumber(a.getExpression())) {
					xAttr = a;
					xValue = a.getExpression();
					a.setExpression("");
				}
				if (a.getName().equals("y") && isNumber(a.getExpression())) {
					yAttr = a;
					yValue = a.getExpression();
					a.setExpression("");
				}
				if (a.getName().equals("width") && isNumber(a.getExpression())) {
					wAttr = a;
					wValue = a.getExpression();
					a.setExpression("");
				}
				if (a.getName().equals("height") && isNumber(a.getExpression())) {
					hAttr = a;
					hValue = a.getExpression();
					a.setExpression("");
				}
			}
		}
		
		// set link mapping
		for (Object it : source.getBeginLink()) {
			Link sourceLink = (Link) it;
			Symbol sourceEndSymbol = sourceLink.getEnd();
			// A source link only qualifies when its end symbol already maps somewhere. Example:
			// with A→B on the source side, B mapped to B', and target A' holding link A'→B', the
			// two links get a link mapping.
			if (sourceEndSymbol.getOutMapping().size() > 0) {
				for (Object it2 : target.getBeginLink()) {
					Link targetLink = (Link) it2;
					Symbol targetEndSymbol = targetLink.getEnd();
					for (Object it3 : sourceEndSymbol.getOutMapping()) {
						SymbolMapping mapping = (SymbolMapping) it3;
							if (targetEndSymbol == mapping.getImage()) {
								CreateLinkMappingCommand createLink = new CreateLinkMappingCommand("");
								createLink.setSource(sourceLink);
								createLink.setTarget(targetLink);	
								createLink.setRule(rule);
								createLink.execute();
								this.createLinks.add(createLink);
							}
					}
				}
			}
		}
		// Mirrors the loop above for links that end at the source, comparing the begin symbols of
		// the links.
		for (Object it : source.getEndLink()) {
			Link sourceLink = (Link) it;
			Symbol sourceBeginSymbol = sourceLink.getBegin();
			if (sourceBeginSymbol.getOutMapping().size() > 0) {
				for (Object it2 : target.getEndLink()) {
					Link targetLink = (Link) it2;
					Symbol targetBeginSymbol = targetLink.getBegin();
					for (Object it3 : sourceBeginSymbol.getOutMapping()) {
						SymbolMapping mapping = (SymbolMapping) it3;
							if (targetBeginSymbol == mapping.getImage()) {
								CreateLinkMappingCommand createLink = new CreateLinkMappingCommand("");
								createLink.setSource(sourceLink);
								createLink.setTarget(targetLink);
								createLink.setRule(rule);
								createLink.execute();	
								this.createLinks.add(createLink);
							}
					}
				}
			}
		}
	}
	
	/**
	 * Replays the saved wiring without rescanning links or attributes, so execute must have run
	 * first.
	 */
	public void redo() {
		mapping.setRule(rule);
		mapping.setOrigin(source);
		mapping.setImage(target);
		if (xAttr != null) xAttr.setExpression("");
		if (yAttr != null) yAttr.setExpression("");
		if (wAttr != null) wAttr.setExpression("");
		if (hAttr != null) hAttr.setExpression("");
		
		for (CreateLinkMappingCommand createLink : this.createLinks) {
			createLink.redo();
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		// Link mappings are removed first, then the attribute expressions are restored, and the
		// mapping is detached last.
		for (CreateLinkMappingCommand createLink : this.createLinks) {
			createLink.undo();
		}
		if (xAttr != null) xAttr.setExpression(xValue);
		if (yAttr != null) yAttr.setExpression(yValue);
		if (wAttr != null) wAttr.setExpression(wValue);
		if (hAttr != null) hAttr.setExpression(hValue);
		mapping.setOrigin(null);
		mapping.setImage(null);
		mapping.setRule(null);
	}

	public SymbolMapping getMapping() {
		return mapping;
	}

	public void setMapping(SymbolMapping mapping) {
		this.mapping = mapping;
	}

	public Rule getRule() {
		return rule;
	}

	public void setRule(Rule rule) {
		this.rule = rule;
	}

	public Symbol getSource() {
		return source;
	}

	public void setSource(Symbol source) {
		this.source = source;
	}

	public Symbol getTarget() {
		return target;
	}

	public void setTarget(Symbol target) {
		this.target = target;
	}

	/**
	 * Integer.parseInt accepts only a whole number that fits in an int. So "12" and "-3" pass,
	 * while "1.5", "", null and values beyond int range fail.
	 */
	private boolean isNumber(String s){
		try{
			Integer.parseInt(s);
			return true;
		}catch (NumberFormatException ex){
			return false;
		}
	}
}
