package app.core;

/**
 * Koin's Qualifier.
 */
public interface Qualifier extends org.koin.core.qualifier.Qualifier {
}
