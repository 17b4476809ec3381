package app.core;

/**
 * Declares no members and carries only what Callback itself provides.
 */
public class NoOpCallback implements Callback {
}
