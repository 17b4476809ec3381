package app.core;

/**
 * Receives a single value.
 */
public interface ValueCallback<T> {
	/** Invoked with the value. */
	void onResult(T result);
}
