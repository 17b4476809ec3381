package app.core;

import org.koin.core.qualifier.Qualifier;

/**
 * Koin's Qualifier.
 */
public interface h46 extends Qualifier {
}
