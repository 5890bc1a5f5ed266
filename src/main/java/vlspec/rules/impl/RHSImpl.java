package vlspec.rules.impl;

import vlspec.rules.RHS;

/**
 * Implementation of {@link RHS}; the values live in EMF's reflective storage.
 */
public class RHSImpl extends GraphImpl implements RHS {
}
