package vlspec.impl;

import vlspec.VLSpec;
import vlspec.VlspecFactory;

/**
 * The factory of the vlspec package.
 */
public class VlspecFactoryImpl extends MetaFactoryImpl implements VlspecFactory {
	public VLSpec createVLSpec() { return create("VLSpec"); }
}
