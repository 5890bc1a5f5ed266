package vlspec.rules.impl;

import vlspec.rules.StartGraph;

/**
 * Implementation of {@link StartGraph}; the values live in EMF's reflective storage.
 */
public class StartGraphImpl extends GraphImpl implements StartGraph {
}
