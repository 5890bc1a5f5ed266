package vlspec;

import vlspec.abstractsyntax.Alphabet;
import vlspec.rules.RuleSet;
import vlspec.rules.StartGraph;

/**
 * A visual language specification: its alphabet, its rule set and its start graph.
 */
public interface VLSpec extends ModelElement {
	void setFileExtension(String value);
	Alphabet getAlphabet();
	void setAlphabet(Alphabet value);
	RuleSet getRuleSet();
	void setRuleSet(RuleSet value);
	StartGraph getStartGraph();
	void setStartGraph(StartGraph value);
}
