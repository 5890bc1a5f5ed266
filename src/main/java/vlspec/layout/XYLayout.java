package vlspec.layout;

/**
 * An XY layout manager.
 */
public interface XYLayout extends Layout {
}
