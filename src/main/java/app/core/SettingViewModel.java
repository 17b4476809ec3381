/*
 * Copies app settings, session state and sync-service state into LiveData. The constructor
 * subscribes to ten sources and writes each value into a private MutableLiveData, which is exposed
 * through a read-only LiveData field. The session subject and the sync-service subject are
 * observed on the Android main thread. All ten subscriptions are added to the inherited
 * CompositeDisposable, so disposing it ends them. ExportResult and SyncStatus are the value types
 * published through the export and sync-status live data.
 */
package app.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fensalix.waterapp.feature.sync.DataSyncService;
import com.fensalix.waterapp.feature.sync.State;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class SettingViewModel extends NetworkAwareViewModel {
   public static final int MAX_SLOTS;
   /**
    * Holds the latest session state. Its old value decides whether a new LoggedIn state starts a
    * sync.
    */
   public final MutableLiveData<SessionManager.SessionState> _syncResult = new MutableLiveData<>();
   public final LiveData<SessionManager.SessionState> syncResultLive = _syncResult;
   public final MutableLiveData<SettingViewModel.ExportResult> _exportResult = new MutableLiveData<>();
   public final LiveData<SettingViewModel.ExportResult> exportResultLive = _exportResult;
   public final MutableLiveData<Boolean> _isSoundOn = new MutableLiveData<>();
   public final LiveData<Boolean> isSoundOnLive = _isSoundOn;
   public final MutableLiveData<Boolean> _isMusicOn = new MutableLiveData<>();
   public final LiveData<Boolean> isMusicOnLive = _isMusicOn;
   public final MutableLiveData<Boolean> _isDateVisible = new MutableLiveData<>();
   public final LiveData<Boolean> isDateVisibleLive = _isDateVisible;
   public final MutableLiveData<Boolean> _isDueToday = new MutableLiveData<>();
   public final LiveData<Boolean> isDueTodayLive = _isDueToday;
   public final MutableLiveData<Integer> _firstDayOfWeek = new MutableLiveData<>();
   public final LiveData<Integer> firstDayOfWeekLive = _firstDayOfWeek;
   public final MutableLiveData<Boolean> _isReportOn = new MutableLiveData<>();
   public final LiveData<Boolean> isReportOnLive = _isReportOn;
   public final MutableLiveData<Boolean> _isDecorationOn = new MutableLiveData<>();
   public final LiveData<Boolean> isDecorationOnLive = _isDecorationOn;
   /**
    * Set only by the DataSyncService subscription, from the service state and the stored last sync
    * time.
    */
   public final MutableLiveData<SettingViewModel.SyncStatus> _syncStatus = new MutableLiveData<>();
   public final LiveData<SettingViewModel.SyncStatus> syncStatusLive = _syncStatus;
   /**
    * Holds the display name of the current language, not the SupportLanguage value.
    */
   public final MutableLiveData<String> _languageName = new MutableLiveData<>();
   public final LiveData<String> languageNameLive = _languageName;

   static {
      MAX_SLOTS = 0;
   }

   public SettingViewModel() {
      CompositeDisposable disposables = this.getCompositeDisposable();
      // There is one slot per subscription below, and every slot is filled.
      Disposable[] subscriptions = new Disposable[10];
      // Every session state is written to _syncResult. For LoggedIn, the old value is read first,
      // because setValue replaces it.
      Consumer sessionStateConsumer = new Consumer() {
         @Override
         public void accept(Object value) {
            SessionManager.SessionState state = (SessionManager.SessionState) value;
            if (state instanceof SessionManager.SessionState.LoggedIn) {
               SessionManager.SessionState previous = SettingViewModel.this._syncResult.getValue();
               SettingViewModel.this._syncResult.setValue(state);
               // Only a fresh login (coming from a logged-out state) triggers a sync.
               if (previous instanceof SessionManager.SessionState.LoggedOut) {
                  SettingViewModel.this.requestSync(((SessionManager.SessionState.LoggedIn) state).isNewRegistration);
               }
            } else {
               SettingViewModel.this._syncResult.setValue(state);
            }
         }
      };
      // These three callbacks are shared by all ten subscriptions. An error from any source goes
      // only to Functions.ON_ERROR_MISSING, because nothing here handles errors.
      Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
      Action onComplete = Functions.EMPTY_ACTION;
      Consumer<Disposable> onSubscribe = Functions.emptyConsumer();
      // The session subject is observed on the main thread, which LiveData.setValue requires.
      Disposable sessionStateSubscription = SessionManager.stateSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(sessionStateConsumer, onError, onComplete, onSubscribe);
      subscriptions[0] = sessionStateSubscription;
      // The number passed to LiveDataForwarder picks the target field: 0 sound, 1 music, 2 date
      // visibility, 3 due today, 4 report, 5 decoration. First day of week and language use their
      // own consumers because their values are not Boolean.
      subscriptions[1] = this.arguments.getSettings().soundSubject.subscribe(new LiveDataForwarder<>(0, this), onError, onComplete, onSubscribe);
      subscriptions[2] = this.arguments.getSettings().musicSubject.subscribe(new LiveDataForwarder<>(1, this), onError, onComplete, onSubscribe);
      subscriptions[3] = this.arguments.getSettings().dateVisibilitySubject.subscribe(new LiveDataForwarder<>(2, this), onError, onComplete, onSubscribe);
      subscriptions[4] = this.arguments.getSettings().dueTodaySubject.subscribe(new LiveDataForwarder<>(3, this), onError, onComplete, onSubscribe);
      // Integer values go straight into _firstDayOfWeek, so this source cannot use the Boolean
      // forwarder.
      subscriptions[5] = this.arguments.getSettings().firstDayOfWeekSubject.subscribe(new Consumer() {
         @Override
         public void accept(Object value) {
            Integer day = (Integer) value;
            SettingViewModel.this._firstDayOfWeek.setValue(day);
         }
      }, onError, onComplete, onSubscribe);
      subscriptions[6] = this.arguments.getSettings().reportSubject.subscribe(new LiveDataForwarder<>(4, this), onError, onComplete, onSubscribe);
      subscriptions[7] = this.arguments.getSettings().holidayDecorationSubject.subscribe(new LiveDataForwarder<>(5, this), onError, onComplete, onSubscribe);
      // A null language would throw from getDisplayName before anything is published.
      subscriptions[8] = this.arguments.getSettings().languageSubject.subscribe(new Consumer() {
         @Override
         public void accept(Object value) {
            SupportLanguage language = (SupportLanguage) value;
            SettingViewModel.this._languageName.setValue(language.getDisplayName());
         }
      }, onError, onComplete, onSubscribe);
      // Like the session subject, the sync-service subject is observed on the main thread before
      // values reach _syncStatus.
      subscriptions[9] = DataSyncService.stateSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
         @Override
         public void accept(Object value) {
            State state = (State) value;
            // A null state, or an ordinal above 3, leaves _syncStatus unchanged. Idle, Success and
            // Failure read last_sync_time at the moment the state arrives, so a stored 5000 yields
            // Success(5000). Failure always gets error code 0, and Processing uses its shared
            // instance.
            if (state != null) {
               // Maps the service state (by ordinal) to a status carrying the last sync time.
               switch (state.ordinal()) {
                  case 0:
                     SettingViewModel.this._syncStatus.setValue(new SettingViewModel.SyncStatus.Idle(SettingViewModel.readLastSyncTime(SettingViewModel.this)));
                     break;
                  case 1:
                     SettingViewModel.this._syncStatus.setValue(SettingViewModel.SyncStatus.Processing.INSTANCE);
                     break;
                  case 2:
                     SettingViewModel.this._syncStatus.setValue(new SettingViewModel.SyncStatus.Success(SettingViewModel.readLastSyncTime(SettingViewModel.this)));
                     break;
                  case 3:
                     SettingViewModel.this._syncStatus.setValue(new SettingViewModel.SyncStatus.Failure(SettingViewModel.readLastSyncTime(SettingViewModel.this), 0));
                     break;
               }
            }
         }
      }, onError, onComplete, onSubscribe);
      // The flag is tested once without the lock and again inside it, so a change between the two
      // tests is still seen before any subscription is added.
      // All ten go into the composite, or are disposed at once when it is already disposed.
      disposables.addAll(subscriptions);
   }

   /**
    * Passes 0 as the default for the last_sync_time key.
    */
   public static final long readLastSyncTime(SettingViewModel viewModel) {
      return viewModel.arguments.getPreferenceManager().get("last_sync_time", 0L);
   }

   /**
    * Starts DataSyncService with the context from arguments unless the service subject currently
    * holds Processing, so a request made while a sync runs starts nothing new.
    */
   public final void requestSync(boolean immediate) {
      if ((State) DataSyncService.stateSubject.getValue() != State.Processing) {
         DataSyncService.start(this.arguments.getContext());
      }
   }

   /**
    * Result of an export: the shared Empty instance, a Success that holds the file, or the shared
    * Failure instance.
    */
   public abstract static class ExportResult {
      public ExportResult() {
      }

      /**
       * Each subclass calls this constructor with a null marker.
       */
      public ExportResult(DefaultConstructorMarker marker) {
      }

      /**
       * Only the shared INSTANCE is meant to be published. Because there is no equals override,
       * two Empty objects compare by identity.
       */
      public static final class Empty extends SettingViewModel.ExportResult {
         public static final SettingViewModel.ExportResult.Empty INSTANCE = new SettingViewModel.ExportResult.Empty();

         public Empty() {
            super((DefaultConstructorMarker)null);
         }
      }

      /**
       * Compares by identity like Empty, so the shared INSTANCE is the value to check against.
       */
      public static final class Failure extends SettingViewModel.ExportResult {
         public static final SettingViewModel.ExportResult.Failure INSTANCE = new SettingViewModel.ExportResult.Failure();

         public Failure() {
            super((DefaultConstructorMarker)null);
         }
      }

      public static final class Success extends SettingViewModel.ExportResult {
         public final File file;

         public Success(File file) {
            super((DefaultConstructorMarker)null);
            this.file = file;
         }

         /**
          * Two Success values are equal when their files are equal. Intrinsics.areEqual treats two
          * null files as equal, and hashCode gives 0 for a null file to match.
          */
         public boolean equals(Object other) {
            if (this != other) {
               if (other instanceof SettingViewModel.ExportResult.Success) {
                  SettingViewModel.ExportResult.Success success = (SettingViewModel.ExportResult.Success)other;
                  if (Intrinsics.areEqual(this.file, success.file)) {
                     return true;
                  }
               }

               return false;
            } else {
               return true;
            }
         }

         public int hashCode() {
            File file = this.file;
            return file != null ? file.hashCode() : 0;
         }

         public String toString() {
            StringBuilder builder = (new StringBuilder()).append("Success(file=");
            builder = builder.append(this.file).append(')');
            return builder.toString();
         }
      }
   }

   /**
    * Base of the sync states, and it carries the last sync time. Each subclass that has a time
    * stores it again in its own lastSyncAt and overrides the getter to return that copy. Both
    * copies get the same constructor argument.
    */
   public abstract static class SyncStatus {
      public final long lastSyncAt;

      public SyncStatus(long lastSyncAt, DefaultConstructorMarker marker) {
         this.lastSyncAt = lastSyncAt;
      }

      public long getLastSyncAt() {
         return this.lastSyncAt;
      }

      public static final class Failure extends SettingViewModel.SyncStatus {
         public final long lastSyncAt;
         public final int errorCode;

         public Failure(long lastSyncAt, int errorCode) {
            super(lastSyncAt, (DefaultConstructorMarker)null);
            this.lastSyncAt = lastSyncAt;
            this.errorCode = errorCode;
         }

         public long getLastSyncAt() {
            return this.lastSyncAt;
         }

         /**
          * Both the time and the error code must match. The class must match too, so a Failure is
          * never equal to an Idle or a Success with the same time.
          */
         public boolean equals(Object other) {
            if (this != other) {
               if (other instanceof SettingViewModel.SyncStatus.Failure) {
                  SettingViewModel.SyncStatus.Failure failure = (SettingViewModel.SyncStatus.Failure)other;
                  if (this.lastSyncAt == failure.lastSyncAt && this.errorCode == failure.errorCode) {
                     return true;
                  }
               }

               return false;
            } else {
               return true;
            }
         }

         /**
          * Hash is 31 * Long.hashCode(time) + errorCode, so time 1 and code 2 give 33.
          */
         public int hashCode() {
            return Long.hashCode(this.lastSyncAt) * 31 + this.errorCode;
         }

         public String toString() {
            StringBuilder builder = (new StringBuilder()).append("Failure(lastSyncAt=").append(this.lastSyncAt).append(", errorCode=").append(this.errorCode).append(')');
            return builder.toString();
         }
      }

      /**
       * Equal only to another Idle with the same time. Its hash is Long.hashCode of that time.
       */
      public static final class Idle extends SettingViewModel.SyncStatus {
         public final long lastSyncAt;

         public Idle(long lastSyncAt) {
            super(lastSyncAt, (DefaultConstructorMarker)null);
            this.lastSyncAt = lastSyncAt;
         }

         public long getLastSyncAt() {
            return this.lastSyncAt;
         }

         public boolean equals(Object other) {
            if (this != other) {
               if (other instanceof SettingViewModel.SyncStatus.Idle) {
                  SettingViewModel.SyncStatus.Idle idle = (SettingViewModel.SyncStatus.Idle)other;
                  if (this.lastSyncAt == idle.lastSyncAt) {
                     return true;
                  }
               }

               return false;
            } else {
               return true;
            }
         }

         public int hashCode() {
            return Long.hashCode(this.lastSyncAt);
         }

         public String toString() {
            StringBuilder builder = (new StringBuilder()).append("Idle(lastSyncAt=").append(this.lastSyncAt).append(')');
            return builder.toString();
         }
      }

      /**
       * Carries time 0 and has no equals override, so only identity compares. The sync
       * subscription always publishes the shared INSTANCE.
       */
      public static final class Processing extends SettingViewModel.SyncStatus {
         public static final SettingViewModel.SyncStatus.Processing INSTANCE = new SettingViewModel.SyncStatus.Processing();

         public Processing() {
            super(0L, (DefaultConstructorMarker)null);
         }
      }

      /**
       * Equality and hash use the time alone, like Idle, but Success(5) never equals Idle(5)
       * because the class must match.
       */
      public static final class Success extends SettingViewModel.SyncStatus {
         public final long lastSyncAt;

         public Success(long lastSyncAt) {
            super(lastSyncAt, (DefaultConstructorMarker)null);
            this.lastSyncAt = lastSyncAt;
         }

         public long getLastSyncAt() {
            return this.lastSyncAt;
         }

         public boolean equals(Object other) {
            if (this != other) {
               if (other instanceof SettingViewModel.SyncStatus.Success) {
                  SettingViewModel.SyncStatus.Success success = (SettingViewModel.SyncStatus.Success)other;
                  if (this.lastSyncAt == success.lastSyncAt) {
                     return true;
                  }
               }

               return false;
            } else {
               return true;
            }
         }

         public int hashCode() {
            return Long.hashCode(this.lastSyncAt);
         }

         public String toString() {
            StringBuilder builder = (new StringBuilder()).append("Success(lastSyncAt=").append(this.lastSyncAt).append(')');
            return builder.toString();
         }
      }
   }
}
