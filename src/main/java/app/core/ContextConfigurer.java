/*
 * Koin startup block that binds the Android application context and registers the app's three
 * modules in a fixed order: primary, secondary, tertiary. Only the context passed to the
 * constructor is kept. Invoking it with a null application throws instead of configuring anything.
 */
package app.core;

import android.content.Context;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContextConfigurer extends Lambda<Unit> implements Function1<KoinApplication, Unit> {
  public final Context $this_configure;

  @Override
  public Unit invoke(KoinApplication application) {
    if (application != null) {
      Context applicationContext = $this_configure.getApplicationContext();
      // Fails with a named message if the context returns no application context.
      Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
      KoinAndroidSetup.androidContext(application, applicationContext);
      application.b(CollectionUtils.listOf(new Module[]{AppModules.primaryModule, AppModules.secondaryModule, AppModules.tertiaryModule}));
      return Unit.INSTANCE;
    }
    Intrinsics.throwParameterIsNullException("$receiver");
    throw null;
  }

  public ContextConfigurer(String firstValue, String secondValue, String[] values, Context context) {
    super(1);
    this.$this_configure = context;
  }
}
