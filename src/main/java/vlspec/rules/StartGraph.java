package vlspec.rules;

/**
 * The start graph of a VLSpec.
 */
public interface StartGraph extends Graph {
}
