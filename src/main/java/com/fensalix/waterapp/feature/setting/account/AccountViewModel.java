/*
 * Holds account-screen state: the current user's name, taken from the session stream, and a stream
 * of State events for the clear-history request. Each LiveData is kept as a mutable field used for
 * writes and a read-only field pointing at the same object for observers. The session subscription
 * starts in the constructor and is held in the base class's CompositeDisposable, alongside each
 * clear-history request. Logout hands off to SessionManager.
 */
package com.fensalix.waterapp.feature.setting.account;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import app.core.NetworkAwareViewModel;
import app.core.Event;
import app.core.SessionManager;

public final class AccountViewModel extends NetworkAwareViewModel {
   /**
    * The same object as stateEvent; the mutable type is what allows writes.
    */
   public final MutableLiveData<Event<State>> mutableStateEvent;
   public final LiveData<Event<State>> stateEvent;
   public final MutableLiveData<String> mutableUserName;
   public final LiveData<String> userName;
   
   public AccountViewModel() {
      super();
      MutableLiveData<Event<State>> stateData = new MutableLiveData<>();
      this.mutableStateEvent = stateData;
      this.stateEvent = stateData;
      MutableLiveData<String> userNameData = new MutableLiveData<>();
      this.mutableUserName = userNameData;
      this.userName = userNameData;
      // The session subscription joins the base class's disposables, together with any
      // clear-history request.
      CompositeDisposable disposables = this.getCompositeDisposable();
      SessionManager sessionManager = SessionManager.INSTANCE;
      Consumer consumer = new Consumer<Object>() {
         @Override
         public void accept(Object value) {
            SessionManager.SessionState state = (SessionManager.SessionState)value;
            // A LoggedIn state hands the user's name to mutableUserName; any other state hands
            // an empty string.
            if(state instanceof SessionManager.SessionState.LoggedIn) {
               // postValue works from any thread and delivers on the main thread, so the consumer
               // does not depend on which thread the subject emits on.
               AccountViewModel.this.mutableUserName.postValue(((SessionManager.SessionState.LoggedIn)state).user.name);
            } else {
               AccountViewModel.this.mutableUserName.postValue("");
            }
         }
      };
      // Stream errors go to ErrorLogger, which discards them; the completion and subscription
      // hooks are no-ops.
      disposables.add(SessionManager.stateSubject.subscribe(consumer, ErrorLogger.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
   }

   public final void logout() {
      // Passes the preference manager from the base class's arguments to SessionManager.
      SessionManager.logout(arguments.getPreferenceManager());
   }

   /**
    * Clears the signed-in user's history on the server; the request carries the session token alone.
    */
   public final void clearHistory() {
      // setValue sets Processing synchronously, which requires the call to be made on the main
      // thread.
      mutableStateEvent.setValue(new Event<>(State.Processing));
      // The request runs on the io scheduler and its result comes back on the main thread, where
      // setValue is allowed. Completion sets Success and any error sets Failure, each wrapped in a
      // new Event.
      getCompositeDisposable().add(arguments.getRetrofitClient().api.clearHistory()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> mutableStateEvent.setValue(new Event<>(State.Success)),
                  error -> mutableStateEvent.setValue(new Event<>(State.Failure))));
   }
   
   /**
    * Processing is set when a clear request starts, then Success or Failure when it ends.
    */
   public enum State {
      Processing,
      Success,
      Failure
   }
}
