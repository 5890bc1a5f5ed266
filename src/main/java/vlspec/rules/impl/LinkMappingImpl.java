/*
 * Keeps a link mapping's owning rule, origin link and image link under the keys rule, origin and
 * image, read and written through the inherited get and set.
 */
package vlspec.rules.impl;

import vlspec.impl.DynamicElementImpl;
import vlspec.rules.Link;
import vlspec.rules.LinkMapping;
import vlspec.rules.Rule;

/**
 * Implementation of {@link LinkMapping}; the values live in EMF's reflective storage.
 */
public class LinkMappingImpl extends DynamicElementImpl implements LinkMapping {
	public Rule getRule() { return get("rule"); }
	public void setRule(Rule value) { set("rule", value); }
	public Link getOrigin() { return get("origin"); }
	public void setOrigin(Link value) { set("origin", value); }
	public Link getImage() { return get("image"); }
	public void setImage(Link value) { set("image", value); }
}
