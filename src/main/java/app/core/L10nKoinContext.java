package app.core;

import org.koin.core.KoinApplication;

/**
 * The localization library's own Koin application, kept apart from the global one.
 */
public final class L10nKoinContext {
   public static KoinApplication koinApp;
}
