package app.core;

/**
 * Declares no members and carries only what CallbackHost.Callback itself provides.
 */
public class NoOpCallback implements CallbackHost.Callback {
}
