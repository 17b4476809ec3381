/*
 * Shows a dialog that asks for an age-screen code during sign-up. Pressing unlock sends the typed
 * code and the stored sign-up email to the API through the SignUpViewModel; a true result opens
 * SignUpDialog and closes this one. The contact button opens a chooser for a mail app. Three
 * view-model LiveData streams drive the dialog: passwordCheck closes it, loading shows or hides a
 * loading dialog, and error shows a message when a code is rejected. Views are found through an id
 * cache that is emptied when the view is destroyed.
 */
package com.fensalix.waterapp.feature.setting.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.app.mvvm.BaseDialog;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.Api;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.functions.Function1;
import app.core.SignUpFinallyAction;
import app.core.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import app.core.NetworkAwareViewModel;
import app.core.NullSafeObserver;
import app.core.Event;
import io.reactivex.schedulers.Schedulers;
import app.core.SignUpSubscribeConsumer;
import app.core.SignUpErrorConsumer;
import app.core.SignUpSuccessConsumer;
import app.core.UiUtilsKt;
import kotlin.Unit;

public final class AgeScreenCodeDialog extends BaseDialog {
   /**
    * Metadata for the delegated properties: index 0 for the view model and index 1 for the loading
    * dialog, which AgeScreenCodeObserver also reads.
    */
   public static final KProperty[] properties = new KProperty[]{
      Reflection.property1(
         new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AgeScreenCodeDialog.class), "viewModel",
               "getViewModel()Lcom/fensalix/waterapp/feature/setting/account/SignUpViewModel;")
      ),
      Reflection.property1(
         new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AgeScreenCodeDialog.class), "loadingDialog",
               "getLoadingDialog()Lcom/fensalix/waterapp/ui/LoadingDialogFragment;")
      )
   };
   /**
    * View cache by id, filled by findCachedView and emptied in onDestroyView and onViewDestroyed.
    */
   public HashMap viewCache;
   public final Lazy viewModelDelegate$delegate;
   /**
    * AgeScreenCodeObserver reads this directly, so the same loading dialog instance is shown and
    * later dismissed.
    */
   public final Lazy loadingDialogDelegate$delegate;
   
   /**
    * The sign-up view model and loading dialog are both created lazily on first use. The view model
    * is the sign-up form's, shared through the activity.
    */
   public AgeScreenCodeDialog() {
      AgeScreenSignUpViewModelInitializer initializer = new AgeScreenSignUpViewModelInitializer(this, null, null);
      this.viewModelDelegate$delegate = LazyKt.lazy(initializer);
      this.loadingDialogDelegate$delegate = LazyKt.lazy(AgeScreenLoadingDialogInitializer.INSTANCE);
   }
   
   /**
    * The first call runs AgeScreenSignUpViewModelInitializer, which resolves the activity-scoped
    * SignUpViewModel; later calls return that same instance.
    */
   public final SignUpViewModel getViewModel() {
      Lazy delegate = this.viewModelDelegate$delegate;
      KProperty property = properties[0];
      return (SignUpViewModel)delegate.getValue();
   }
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if(inflater == null) {
         Intrinsics.throwParameterIsNullException("inflater");
         throw null;
      } else {
         // attachToRoot is false; the fragment framework places the returned view.
         return inflater.inflate(R.layout.dialog_age_screen_code, container, false);
      }
   }
   
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Emptied after the view is gone, so a new view is searched afresh.
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }
   }
   
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      if(view == null) {
         Intrinsics.throwParameterIsNullException("view");
         throw null;
      } else {
         ((Button)this.findCachedView(R.id.unlockBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
               AgeScreenCodeDialog dialog = AgeScreenCodeDialog.this;
               KProperty[] dialogProperties = AgeScreenCodeDialog.properties;
               SignUpViewModel model = dialog.getViewModel();
               // The code is read from the text field at click time, so each press sends whatever
               // is typed at that moment.
               String code = ((EditText)AgeScreenCodeDialog.this.findCachedView(R.id.codeEdt)).getText().toString();
               // Opens the sign-up dialog once the code has been accepted.
               final class CodeVerifiedHandler extends Lambda implements Function1 {
                  CodeVerifiedHandler() {
                     super(1);
                  }

                  @Override
                  public Object invoke(Object verified) {
                     // A false result leaves this dialog open; a true result hands over to
                     // SignUpDialog.
                     if((Boolean)verified) {
                        Fragment fragment = AgeScreenCodeDialog.this;
                        KProperty[] fragmentProperties = AgeScreenCodeDialog.properties;
                        // The sign-up dialog is shown through this dialog's fragment manager
                        // before dismiss, while this dialog is still attached; getFragmentManager
                        // returns null once a fragment is detached.
                        DialogFragment signUpDialog = new SignUpDialog();
                        FragmentManager fragmentManager = fragment.getFragmentManager();
                        if(fragmentManager == null) {
                           Intrinsics.throwNpe();
                           throw null;
                        }

                        signUpDialog.show(fragmentManager, null);
                        AgeScreenCodeDialog.this.dismiss();
                     }
                     return Unit.INSTANCE;
                  }
               }
               CodeVerifiedHandler onVerified = new CodeVerifiedHandler();
               if(code == null) {
                  Intrinsics.throwParameterIsNullException("code");
                  throw null;
               }
               // The request is added to the view model's disposables, so it belongs to the shared
               // view model rather than to this dialog.
               CompositeDisposable disposables = model.getCompositeDisposable();
               NetworkAwareViewModel.ViewModelArguments dependencies = model.arguments;
               Api api = dependencies.getRetrofitClient().api;
               // The email is read from preferences under sign_up_email and falls back to an empty
               // string when no entry exists.
               String email = dependencies.getPreferenceManager().getString("sign_up_email", "");
               if(email == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }
               Intrinsics.checkExpressionValueIsNotNull(email, "preferenceManager.getStr\u2026.KEY_SIGN_UP_EMAIL, \"\")!!");
               // The network call runs on the io scheduler and the callbacks run on the main
               // thread, so onVerified can show and dismiss dialogs. The subscribe and finally
               // hooks are bound to the model; SignUpSuccessConsumer receives the code and
               // onVerified, and SignUpErrorConsumer receives onVerified.
               disposables.add(api.checkAgeScreenCode(code, email).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                     .doOnSubscribe(new SignUpSubscribeConsumer<>(model)).doFinally(new SignUpFinallyAction(model))
                     .subscribe(new SignUpSuccessConsumer(model, code, onVerified), new SignUpErrorConsumer<>(model, onVerified)));
            }
         });
         ((Button)this.findCachedView(R.id.contactBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
               // getContext is null when the dialog is not attached, and the click then throws.
               Context context = AgeScreenCodeDialog.this.getContext();
               if(context == null) {
                  Intrinsics.throwNpe();
                  throw null;
               } else {
                  Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                  // Builds a SENDTO intent to a mailto support address and opens it through a
                  // chooser titled from a string resource, with NEW_TASK and CLEAR_TOP set.
                  Intent intent = new Intent("android.intent.action.SENDTO");
                  intent.setType("message/rfc822");
                  StringBuilder builder = new StringBuilder();
                  builder.append("mailto:");
                  builder.append("support@contact.example");
                  intent.setData(Uri.parse(builder.toString()));
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  context.startActivity(Intent.createChooser(intent, context.getString(R.string.payment_success_email_to_title)));
               }
            }
         });
         // All three streams are observed with the dialog itself as lifecycle owner, not the view
         // lifecycle owner.
         LiveData passwordCheck = this.getViewModel().passwordCheck;
         // With index 0, the observer closes this dialog whenever passwordCheck emits.
         AgeScreenCodeObserver closeObserver = new AgeScreenCodeObserver(0, this);
         if(passwordCheck != null) {
            passwordCheck.observe(this, new NullSafeObserver<>(closeObserver));
            LiveData loading = this.getViewModel().loading;
            // With index 1, the observer shows or hides the loading dialog from the loading
            // events.
            AgeScreenCodeObserver loadingObserver = new AgeScreenCodeObserver(1, this);
            if(loading != null) {
               loading.observe(this, new NullSafeObserver<>(loadingObserver));
               LiveData error = this.getViewModel().error;
               // Shows a message when the entered code is rejected.
               final class WrongCodeHandler extends Lambda implements Function1 {
                  WrongCodeHandler() {
                     super(1);
                  }

                  @Override
                  public Object invoke(Object value) {
                     Event event = (Event)value;
                     if(event == null) {
                        Intrinsics.throwParameterIsNullException("it");
                        throw null;
                     }
                     // Only AgeScreenCodeError produces a message; other error kinds and events
                     // already handled produce nothing here.
                     SignUpViewModel.SignUpError signUpError = (SignUpViewModel.SignUpError)event.getContentIfNotHandled();
                     if(signUpError != null && signUpError == SignUpViewModel.SignUpError.AgeScreenCodeError) {
                        Fragment fragment = AgeScreenCodeDialog.this;
                        String message = fragment.getString(R.string.dialog_wrong_code);
                        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.dialog_wrong_code)");
                        String okText = AgeScreenCodeDialog.this.getString(R.string.common_btn_ok);
                        Intrinsics.checkExpressionValueIsNotNull(okText, "getString(R.string.common_btn_ok)");
                        // The message appears in a confirm dialog with a single OK label.
                        UiUtilsKt.showConfirmDialogForFragment(fragment, message, okText);
                     }
                     return Unit.INSTANCE;
                  }
               }
               WrongCodeHandler errorHandler = new WrongCodeHandler();
               if(error != null) {
                  error.observe(this, new NullSafeObserver<>(errorHandler));
               } else {
                  Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
                  throw null;
               }
            } else {
               Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
               throw null;
            }
         } else {
            Intrinsics.throwParameterIsNullException("$this$observeIgnoreNull");
            throw null;
         }
      }
   }
   
   @Override
   public void onViewDestroyed() {
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }
   }
   
   /**
    * Looks up a view by id and caches it; it returns null when the dialog has no view. A null
    * lookup result is searched again on the next call.
    */
   public View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }
      View view = (View)this.viewCache.get(id);
      if(view == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }
         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }
      return view;
   }
}
