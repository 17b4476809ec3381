package app.core;

/**
 * Adds nothing to Callback, so all its behaviour comes from Callback's default methods.
 */
public class NoOpCallback implements Callback {
}
