/*
 * Base activity that gives subclasses lazily created services and shared lifecycle hooks. Each
 * service sits behind a Kotlin lazy delegate, so it is created or fetched from Koin on the first
 * getter call and then reused. Analytics start in onResume and stop in onPause. A local receiver
 * for the update prompt is registered in onStart and removed in onStop. The disposable container
 * is disposed in onDestroy only if it was created, and activity results are forwarded to the
 * fragments of the support fragment manager.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fensalix.waterapp.feature.game.GamePropertyManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.functions.Function0;

public abstract class BaseActivity
    extends LocaleContextActivity {

  /**
   * Holds subscriptions that subclasses add through getCompositeDisposable, and it is disposed
   * when the activity is destroyed.
   */
  public final Lazy compositeDisposable$delegate =
          LazyKt.lazy(CompositeDisposableFactory.INSTANCE);
  /**
   * Bound to this activity as context, and only resolved when onStart first needs it.
   */
  public final Lazy broadcastManager$delegate =
          LazyKt.lazy(
                  new Function0<LocalBroadcastManager>() {
                    public LocalBroadcastManager invoke() {
                      return LocalBroadcastManager.getInstance(BaseActivity.this);
                    }
                  });

  /**
   * These four delegates each fetch an object from the Koin root scope on first access, with the
   * activity passed as the component used to reach Koin.
   */
  public final Lazy settings$delegate =
          LazyKt.lazy(
                  new SettingsLazyFactory(this, null, null));
  public final Lazy analyticsTools$delegate =
          LazyKt.lazy(
                  new AnalyticsLazyFactory(this, null, null));
  public final Lazy gamePropertyManager$delegate =
          LazyKt.lazy(
                  new GamePropertyLazyFactory(this, null, null));
  public final Lazy preferenceManager$delegate =
          LazyKt.lazy(
                  new PreferenceLazyFactory(this, null, null));

  /**
   * Builds a new NetworkIssueDialog on first access.
   */
  public final Lazy noNetworkDialog$delegate =
          LazyKt.lazy(NetworkDialogFactory.INSTANCE);


  /**
   * Reacts to local broadcasts with the action action_show_update_dialog, which arrive only
   * between onStart and onStop.
   */
  public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      final FragmentManager fm = getSupportFragmentManager();
      // The app name fills the format argument of the main_force_update_body string, and the
      // dialog's button reads common_btn_ok.
      final String title =
          context.getString(com.fensalix.waterapp.R.string.main_force_update_body, context.getString(com.fensalix.waterapp.R.string.app_name));
      final String okText = context.getString(com.fensalix.waterapp.R.string.common_btn_ok);
      UiUtilsKt.showInfoDialog(context, fm, null, title, null, okText, true, null, false, "", null, true, null, null,
              DialogConfirmCallback.INSTANCE);
    }
  };

  
  /**
   * Runs the normal activity handling first, then hands the same result to each fragment the
   * support fragment manager lists; nested child fragments are not reached by this loop.
   */
  @Override
  public void onActivityResult(
          int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    FragmentManager childFragmentManager = getSupportFragmentManager();
    Iterable iterable = childFragmentManager.getFragments();
    for (Object element : iterable) {
      Fragment it = (Fragment) element;

      it.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onDestroy() {
    // The isInitialized check avoids creating a container only to dispose it when no subscription
    // was ever added.
    if (this.compositeDisposable$delegate.isInitialized()) {
      ((CompositeDisposable) this.compositeDisposable$delegate.getValue()).dispose();
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pairs with the start in onResume, so analytics cover only the resumed period.
    getAnalyticsTools().stop(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    getAnalyticsTools().start(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration here pairs with the removal in onStop, so the update dialog appears only while
    // the activity is started.
    LocalBroadcastManager manager = (LocalBroadcastManager) this.broadcastManager$delegate.getValue();
    // Registers the receiver for every action of the filter.
    manager.registerReceiver(this.updateReceiver, new IntentFilter("action_show_update_dialog"));
  }

  @Override
  public void onStop() {
    super.onStop();
    LocalBroadcastManager manager = (LocalBroadcastManager) this.broadcastManager$delegate.getValue();
    // Removes every registration of the receiver and drops actions left without receivers.
    manager.unregisterReceiver(this.updateReceiver);
  }

  /**
   * Each getter triggers its lazy delegate: the first call creates or looks up the object, and
   * later calls return the same one.
   */
  public final CompositeAnalyticsTool getAnalyticsTools() {
    return (CompositeAnalyticsTool) this.analyticsTools$delegate.getValue();
  }

  public final CompositeDisposable getCompositeDisposable() {
    return (CompositeDisposable) this.compositeDisposable$delegate.getValue();
  }

  public final GamePropertyManager getGamePropertyManager() {
    return (GamePropertyManager) this.gamePropertyManager$delegate.getValue();
  }

  public final AppSettings getSettings() {
    return (AppSettings) this.settings$delegate.getValue();
  }

  public final PreferenceManager getPreferenceManager() {
    return (PreferenceManager) this.preferenceManager$delegate.getValue();
  }
}
