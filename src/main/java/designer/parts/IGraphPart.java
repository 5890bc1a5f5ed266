package designer.parts;

/**
 * Marks an edit part that stands for a rule graph (LHS, RHS, NAC or start graph).
 */
public interface IGraphPart {
}
