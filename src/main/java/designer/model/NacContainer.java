/*
 * Wraps a Rule in a plain EMF object; getRule returns the rule given to the constructor.
 */
package designer.model;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;

import vlspec.rules.Rule;

public class NacContainer extends EObjectImpl implements EObject {

    private Rule rule;

    public NacContainer(Rule rule) {
        super();
        this.rule = rule;
    }

    public Rule getRule() {
        return rule;
    }
}
