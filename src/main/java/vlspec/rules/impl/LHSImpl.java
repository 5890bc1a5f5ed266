package vlspec.rules.impl;

import vlspec.rules.LHS;

/**
 * Implementation of {@link LHS}; the values live in EMF's reflective storage.
 */
public class LHSImpl extends GraphImpl implements LHS {
}
