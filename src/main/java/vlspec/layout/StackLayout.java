package vlspec.layout;

/**
 * A stack layout manager.
 */
public interface StackLayout extends Layout {
}
