/*
 * Validates the sign-up dialog's fields in a fixed order and posts only the first failing check to
 * the view model as an error; if every check passes, it sends a create-user request. The request
 * runs on the io scheduler, and its results arrive on the main thread. Subscribe, finally, success
 * and error are each handled by a separate class bound to the view model, and the subscription
 * joins the view model's composite disposable.
 */
package app.core;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.api.model.UserCreateRestModel;
import com.fensalix.waterapp.api.model.UserWrapperRestModel;
import com.fensalix.waterapp.feature.setting.account.SignUpDialog;
import com.fensalix.waterapp.feature.setting.account.SignUpViewModel;

import java.util.Locale;
import java.util.regex.Pattern;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.joda.time.LocalDate;
import org.joda.time.format.ISODateTimeFormat;
import kotlin.text.StringsKt;

/**
 * Checks the sign-up form and sends it; the new account's token becomes the session.
 */
public final class SignUpClickListener implements View.OnClickListener {
  public final SignUpDialog dialog;

  @Override
  public final void onClick(View view) {
    SignUpDialog signUpDialog = this.dialog;
    SignUpViewModel viewModel = signUpDialog.getViewModel();
    EditText editText = (EditText) this.dialog._$_findCachedViewById(R.id.userNameEdt);

    String userName = editText.getText().toString();
    String email = ((EditText) this.dialog._$_findCachedViewById(R.id.emailEdt)).getText().toString();
    LocalDate localDate = this.dialog.birthday;
    String password = ((EditText) this.dialog._$_findCachedViewById(R.id.passwordEdt)).getText().toString();
    String passwordAgain = ((EditText) this.dialog._$_findCachedViewById(R.id.passwordAgainEdt)).getText().toString();
    CheckBox checkBox = (CheckBox) this.dialog._$_findCachedViewById(R.id.agreementCkbx);
    Intrinsics.checkExpressionValueIsNotNull(checkBox, "agreementCkbx");
    boolean isChecked = checkBox.isChecked();
    String birthdayText = null;
    // These null checks throw before any validation and before the connectivity check.
    if (userName == null) {
      Intrinsics.throwParameterIsNullException("userName");
      throw null;
    } else if (email == null) {
      Intrinsics.throwParameterIsNullException("email");
      throw null;
    } else if (password == null) {
      Intrinsics.throwParameterIsNullException("password");
      throw null;
    } else if (passwordAgain == null) {
      Intrinsics.throwParameterIsNullException("passwordAgain");
      throw null;
    } else if (viewModel.checkConnectivity(true)) {
      // Only the user name is trimmed and blank-checked, and the trimmed form is what gets sent;
      // email and passwords are used as typed.
      String obj = StringsKt.trim(userName).toString();
      if (StringsKt.isBlank(obj)) {
        viewModel.postError(SignUpViewModel.SignUpError.UserName);
      } else {
        Pattern compile = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}");
        Intrinsics.checkExpressionValueIsNotNull(compile, "Pattern.compile(pattern)");
        if (!compile.matcher(email).matches()) {
          viewModel.postError(SignUpViewModel.SignUpError.Email);
        } else if (Intrinsics.areEqual((Boolean) viewModel.ageScreenSource.getValue(), Boolean.TRUE) && localDate == null) {
          viewModel.postError(SignUpViewModel.SignUpError.Birthday);
        } else {
          // The password needs at least 8 characters with at least one letter and one digit:
          // "abcdefg1" passes, "abcdefgh" fails.
          Pattern compile2 = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d).{8,}$");
          Intrinsics.checkExpressionValueIsNotNull(compile2, "Pattern.compile(pattern)");
          if (!compile2.matcher(password).matches()) {
            viewModel.postError(SignUpViewModel.SignUpError.Password);
          } else if (!Intrinsics.areEqual(password, passwordAgain)) {
            viewModel.postError(SignUpViewModel.SignUpError.InconsistentPassword);
          } else if (!isChecked) {
            viewModel.postError(SignUpViewModel.SignUpError.Agreement);
          } else {
            // The birthday is only sent when the age screen is shown
            LocalDate birthday = Intrinsics.areEqual((Boolean) viewModel.ageScreenSource.getValue(), Boolean.TRUE) ? localDate : null;
            // The locale sent is the device default at the moment of the click.
            Locale locale = Locale.getDefault();
            SessionManager.SignUpData signUpData = new SessionManager.SignUpData(obj, email, birthday, password, null, locale, viewModel.pendingEmail, 16);
            CompositeDisposable disposables = viewModel.getCompositeDisposable();
            SessionManager sessionManager = SessionManager.INSTANCE;
            NetworkAwareViewModel.ViewModelArguments arguments = viewModel.arguments;
            Api api = arguments.getRetrofitClient().api;
            PreferenceManager preferenceManager = arguments.getPreferenceManager();
            // A birthday is printed as an ISO date-time at the start of that day in the default
            // zone; without one, birthdayText stays null.
            if (signUpData.birthday != null) {
              birthdayText = ISODateTimeFormat.dateTime().print(signUpData.birthday.toDateTimeAtStartOfDay());
            }
            // The same password value fills both password arguments of the request model.
            UserCreateRestModel createModel = new UserCreateRestModel(signUpData.userName, signUpData.email, birthdayText, signUpData.ageScreenCode, signUpData.password, signUpData.password, signUpData.avatar, signUpData.locale.toString());
            // The sign-up response is flat-mapped through SignUpResultMapper, which receives the
            // api and preference manager, to produce the User.
            Single<User> signUp = api.signUp(new UserWrapperRestModel(createModel)).flatMap(new SignUpResultMapper<>(api, preferenceManager));
            Single<User> scheduled = signUp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new SignUpSubscribeConsumer<>(viewModel));
            SignUpFinallyAction finallyAction = new SignUpFinallyAction(viewModel);
            // doFinally runs after success, error or disposal. The error consumer also gets
            // signUpData, and the view model can dispose the request through its composite
            // disposable.
            disposables.add(scheduled.doFinally(finallyAction).subscribe(new SignUpSuccessConsumer<>(viewModel), new SignUpErrorConsumer<>(viewModel, signUpData)));
          }
        }
      }
    }
    // Tracked on every click that passes the null checks, including clicks that fail validation or
    // lack connectivity.
    Analytics analytics = Analytics.INSTANCE;
    analytics.track(Analytics.Event.SIGN_UP);
  }

  public SignUpClickListener(SignUpDialog signUpDialog) {
    this.dialog = signUpDialog;
  }
}
