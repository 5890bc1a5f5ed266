/*
 * Typed accessors for a VLSpec: each getter and setter hands its feature's name to the inherited
 * get or set, whose generic result is cast to the declared return type.
 */
package vlspec.impl;

import vlspec.VLSpec;
import vlspec.abstractsyntax.Alphabet;
import vlspec.rules.RuleSet;
import vlspec.rules.StartGraph;

/**
 * Implementation of {@link VLSpec}; the values live in EMF's reflective storage.
 */
public class VLSpecImpl extends ModelElementImpl implements VLSpec {
	public void setFileExtension(String value) { set("fileExtension", value); }
	/**
	 * A stored value that is not an Alphabet throws ClassCastException here, at the implicit cast.
	 */
	public Alphabet getAlphabet() { return get("alphabet"); }
	public void setAlphabet(Alphabet value) { set("alphabet", value); }
	public RuleSet getRuleSet() { return get("ruleSet"); }
	public void setRuleSet(RuleSet value) { set("ruleSet", value); }
	public StartGraph getStartGraph() { return get("startGraph"); }
	public void setStartGraph(StartGraph value) { set("startGraph", value); }
}
