package app.core;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

/**
 * The global Koin under the short name the purchase callback calls (its root scope is field b), and
 * a fragment's HTML string.
 */
public final class eo5 {
   public final l46 b;

   private eo5(Koin koin) {
      this.b = new l46(koin.getRootScope());
   }

   public static eo5 Q() {
      return new eo5(GlobalContext.get().getKoin());
   }

   public static Spanned P(Fragment fragment, int resId, Object... formatArgs) {
      return HtmlCompat.fromHtml(fragment.getString(resId, formatArgs), HtmlCompat.FROM_HTML_MODE_LEGACY);
   }
}
