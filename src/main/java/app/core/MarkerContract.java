package app.core;

/**
 * Adds no members of its own and only tags a Disposable type.
 */
public interface MarkerContract extends Disposable {

}
