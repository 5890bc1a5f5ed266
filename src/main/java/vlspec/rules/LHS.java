package vlspec.rules;

/**
 * The left-hand side of a rule.
 */
public interface LHS extends Graph {
}
