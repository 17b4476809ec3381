package app.core;

/**
 * Base type class
 *
 * @param <D> first type parameter
 * @param <T> second type parameter
 */
public abstract class TypedBase<D, T extends Object> extends AbstractBase {
}
