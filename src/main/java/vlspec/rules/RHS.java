package vlspec.rules;

/**
 * The right-hand side of a rule.
 */
public interface RHS extends Graph {
}
