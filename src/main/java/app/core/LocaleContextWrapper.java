package app.core;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context an activity runs in once its locale is the app's language.
 */
public final class LocaleContextWrapper extends ContextWrapper {
   public LocaleContextWrapper(Context base) {
      super(base);
   }
}
