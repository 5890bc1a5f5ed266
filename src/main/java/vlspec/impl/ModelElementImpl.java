package vlspec.impl;

import vlspec.ModelElement;

/**
 * Implementation of {@link ModelElement}; the values live in EMF's reflective storage.
 */
public abstract class ModelElementImpl extends DynamicElementImpl implements ModelElement {
	public String getName() { return get("name"); }
	public void setName(String value) { set("name", value); }
}
