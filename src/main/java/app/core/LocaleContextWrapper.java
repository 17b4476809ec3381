package app.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * A context whose resources look strings up in the l10n database before the packaged ones.
 */
public final class LocaleContextWrapper extends ContextWrapper {
   private Resources resources;

   public LocaleContextWrapper(Context base) {
      super(base);
   }

   @Override
   public Resources getResources() {
      if (resources == null) {
         Resources base = super.getResources();
         resources = new LocalizedResources(getBaseContext(), base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
      }
      return resources;
   }
}
