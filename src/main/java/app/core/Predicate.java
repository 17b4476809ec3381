package app.core;

/**
 * Declares a single yes-or-no test of an untyped value.
 */
public interface Predicate {
    boolean test(Object value);
}
