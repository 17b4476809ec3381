package app.core;

import android.app.Application;

/**
 * The application class the app's App extends.
 */
public abstract class BaseApplication extends Application {
}
