package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Base activity with lazily created services, analytics pause and resume, and an update-dialog
 * receiver registered between onStart and onStop.
 */
public abstract class BaseActivity
    extends LocaleContextActivity {

  public final Lazy compositeDisposable$delegate =
          LazyKt.lazy(CompositeDisposableFactory.INSTANCE);
  public final Lazy broadcastManager$delegate =
          LazyKt.lazy(
                  new Function0<LocalBroadcastRegistry>() {
                    public LocalBroadcastRegistry invoke() {
                      return LocalBroadcastRegistry.getInstance(BaseActivity.this);
                    }
                  });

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

  public final Lazy noNetworkDialog$delegate =
          LazyKt.lazy(NetworkDialogFactory.INSTANCE);


  /**
   * Shows the update dialog with this activity's fragment manager, so it can only fire while the
   * receiver is registered.
   */
  public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      final FragmentManagerCompat fm = getSupportFragmentManager();
      final String title =
          context.getString(2131886616, context.getString(com.karumi.dexter.R.string.app_name));
      final String okText = context.getString(2131886252);
      UiUtilsKt.showDialog
    (context, fm, null,
                  title, null, okText, false, null, false, null, null, false, null, null, DialogConfirmCallback.INSTANCE, 0x3FD4);
    }
  };

  
  /**
   * Every result goes to each attached fragment, whatever its request code.
   */
  @Override
  public void onActivityResult(
          int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    FragmentManagerCompat childFragmentManager = getSupportFragmentManager();
    Iterable iterable = childFragmentManager.getFragments();
    for (Object element : iterable) {
      Fragment it = (Fragment) element;

      it.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onDestroy() {
    // Checking isInitialized avoids creating the container just to dispose it.
    if (this.compositeDisposable$delegate.isInitialized()) {
      ((DisposableContainer) this.compositeDisposable$delegate.getValue()).disposeAll();
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    getAnalyticsTools().pause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    getAnalyticsTools().resume(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    // This runs on every start, and the matching removal in onStop keeps entries from piling up
    // across restarts.
    LocalBroadcastRegistry manager = (LocalBroadcastRegistry) this.broadcastManager$delegate.getValue();
    BroadcastReceiver receiver = this.updateReceiver;
    IntentFilter filter = new IntentFilter("action_show_update_dialog");
    // Registers the receiver for every action of the filter.
    synchronized (manager.receivers) {
      LocalBroadcastRegistry.ReceiverEntry entry = new LocalBroadcastRegistry.ReceiverEntry(filter, receiver);
      // Each entry is indexed both by receiver and by action, so onStop can find all of them from
      // the receiver alone.
      ArrayList<LocalBroadcastRegistry.ReceiverEntry> entries = manager.receivers.get(receiver);
      if (entries == null) {
        entries = new ArrayList<>(1);
        manager.receivers.put(receiver, entries);
      }
      entries.add(entry);
      for (int actionIndex = 0; actionIndex < filter.countActions(); actionIndex++) {
        String action = filter.getAction(actionIndex);
        ArrayList<LocalBroadcastRegistry.ReceiverEntry> actionEntries = manager.actions.get(action);
        if (actionEntries == null) {
          actionEntries = new ArrayList<>(1);
          manager.actions.put(action, actionEntries);
        }
        actionEntries.add(entry);
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    LocalBroadcastRegistry manager = (LocalBroadcastRegistry) this.broadcastManager$delegate.getValue();
    BroadcastReceiver receiver = this.updateReceiver;
    // Removes every registration of the receiver and drops actions left without receivers.
    synchronized (manager.receivers) {
      // Removing the receiver key first makes a second onStop a no-op, because entries is then
      // null.
      ArrayList<LocalBroadcastRegistry.ReceiverEntry> entries = manager.receivers.remove(receiver);
      if (entries != null) {
        for (int index = entries.size() - 1; index >= 0; index--) {
          LocalBroadcastRegistry.ReceiverEntry entry = entries.get(index);
          entry.dead = true;
          for (int actionIndex = 0; actionIndex < entry.filter.countActions(); actionIndex++) {
            String action = entry.filter.getAction(actionIndex);
            ArrayList<LocalBroadcastRegistry.ReceiverEntry> actionEntries = manager.actions.get(action);
            if (actionEntries != null) {
              // Walking backwards keeps index removals from shifting entries not yet visited.
              for (int entryIndex = actionEntries.size() - 1; entryIndex >= 0; entryIndex--) {
                LocalBroadcastRegistry.ReceiverEntry other = actionEntries.get(entryIndex);
                if (other.receiver == receiver) {
                  other.dead = true;
                  actionEntries.remove(entryIndex);
                }
              }
              if (actionEntries.size() <= 0) {
                manager.actions.remove(action);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Both getters create their service on first use and return the same instance afterwards.
   */
  public final CompositeAnalyticsTool getAnalyticsTools() {
    return (CompositeAnalyticsTool) this.analyticsTools$delegate.getValue();
  }

  public final PreferenceManager getPreferenceManager() {
    return (PreferenceManager) this.preferenceManager$delegate.getValue();
  }
}
