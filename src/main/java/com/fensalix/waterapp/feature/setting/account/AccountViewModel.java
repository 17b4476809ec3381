package com.fensalix.waterapp.feature.setting.account;

import androidx.lifecycle.LiveData;

import io.reactivex.internal.functions.Functions;

import app.core.CompositeDisposable;
import app.core.Consumer;
import app.core.MutableLiveData;
import app.core.NetworkAwareViewModel;
import app.core.Resource2;
import app.core.SessionManager;

/**
 * Exposes the account screen's state and the logged-in user's name, both fed from the session
 * stream.
 */
public final class AccountViewModel extends NetworkAwareViewModel {
   public final MutableLiveData<Resource2<State>> mutableStateEvent;
   public final LiveData<Resource2<State>> stateEvent;
   public final MutableLiveData<String> mutableErrorMessage;
   public final LiveData<String> errorMessage;
   
   public AccountViewModel() {
      super(null, 1);
      // Each mutable holder is also exposed as read-only LiveData, so only this view model writes
      // to it.
      MutableLiveData<Resource2<State>> stateData = new MutableLiveData<>();
      this.mutableStateEvent = stateData;
      this.stateEvent = stateData;
      MutableLiveData<String> messageData = new MutableLiveData<>();
      this.mutableErrorMessage = messageData;
      this.errorMessage = messageData;
      CompositeDisposable disposables = this.getCompositeDisposable();
      SessionManager sessionManager = SessionManager.INSTANCE;
      Consumer consumer = new Consumer() {
         @Override
         public void accept(Object value) {
            SessionManager.SessionState state = (SessionManager.SessionState)value;
            // A LoggedIn state hands the user's name to mutableErrorMessage; any other state hands
            // an empty string.
            if(state instanceof SessionManager.SessionState.LoggedIn) {
               AccountViewModel.this.mutableErrorMessage.j(((SessionManager.SessionState.LoggedIn)state).user.name);
            } else {
               AccountViewModel.this.mutableErrorMessage.j("");
            }
         }
      };
      // The subscription is held in the composite disposable so it can be dropped with the view
      // model. Stream errors go to ErrorLogger.
      disposables.add(SessionManager.state.subscribe(consumer, ErrorLogger.INSTANCE, Functions.b, Functions.c));
   }
   
   public enum State {
      Processing,
      Success,
      Failure
   }
}
