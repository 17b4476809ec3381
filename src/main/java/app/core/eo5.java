package app.core;

import android.content.ComponentCallbacks;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;
import org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.Qualifier;

/**
 * Koin's Android lookups under the short names the code calls; a Koin's root scope is its field b.
 */
public final class eo5 {
   public final l46 b;

   private eo5(Koin koin) {
      this.b = new l46(koin.getRootScope());
   }

   public static eo5 Q() {
      return new eo5(GlobalContext.get().getKoin());
   }

   public static eo5 R(ComponentCallbacks callbacks) {
      return new eo5(ComponentCallbackExtKt.getKoin(callbacks));
   }

   public static ViewModel T(Fragment fragment, KClass type, Qualifier qualifier, Function0 from, Function0 parameters) {
      return FragmentExtKt.getSharedViewModel(fragment, type, qualifier, from, parameters);
   }

   public static ViewModel U(LifecycleOwner owner, KClass type, Qualifier qualifier, Function0 parameters) {
      return LifecycleOwnerExtKt.getViewModel(owner, type, qualifier, parameters);
   }

   public static Spanned P(Fragment fragment, int resId, Object... formatArgs) {
      return HtmlCompat.fromHtml(fragment.getString(resId, formatArgs), HtmlCompat.FROM_HTML_MODE_LEGACY);
   }
}
