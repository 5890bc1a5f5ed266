package model;

/**
 * The layout of a link.
 */
public interface LinkLayout extends LayoutElement {
}
