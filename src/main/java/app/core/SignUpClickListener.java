package app.core;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fensalix.waterapp.R$id;
import com.fensalix.waterapp.api.model.UserCreateRestModel;
import com.fensalix.waterapp.api.model.UserWrapperRestModel;
import com.fensalix.waterapp.feature.setting.account.SignUpDialog;
import com.fensalix.waterapp.feature.setting.account.SignUpViewModel;

import java.util.Locale;
import java.util.regex.Pattern;

import org.joda.time.LocalDate;

public final class SignUpClickListener implements View.OnClickListener {
  public final SignUpDialog dialog;

  /**
   * Checks run in a fixed order and only the first failure is posted. The event is logged on every
   * click, even when validation fails.
   */
  @Override
  public final void onClick(View view) {
    SignUpDialog signUpDialog = this.dialog;
    PropertyRef[] properties = SignUpDialog.delegatedProperties;
    SignUpViewModel viewModel = signUpDialog.getViewModel();
    EditText editText = (EditText) this.dialog.findCachedView(R$id.userNameEdt);

    String userName = StringHelper.getTextString(editText, "userNameEdt");
    String email = StringHelper.getTextString((EditText) this.dialog.findCachedView(R$id.emailEdt), "emailEdt");
    LocalDate localDate = this.dialog.birthday;
    String password = StringHelper.getTextString((EditText) this.dialog.findCachedView(R$id.passwordEdt), "passwordEdt");
    String passwordAgain = StringHelper.getTextString((EditText) this.dialog.findCachedView(R$id.passwordAgainEdt), "passwordAgainEdt");
    CheckBox checkBox = (CheckBox) this.dialog.findCachedView(R$id.agreementCkbx);
    NullChecks.checkExpressionNotNull(checkBox, "agreementCkbx");
    boolean isChecked = checkBox.isChecked();
    String birthdayText = null;
    // Each text field must give a non-null string before any validation runs.
    if (userName == null) {
      NullChecks.throwParameterIsNull("userName");
      throw null;
    } else if (email == null) {
      NullChecks.throwParameterIsNull("email");
      throw null;
    } else if (password == null) {
      NullChecks.throwParameterIsNull("password");
      throw null;
    } else if (passwordAgain == null) {
      NullChecks.throwParameterIsNull("passwordAgain");
      throw null;
    } else if (viewModel.ensureReady(true)) {
      // The trimmed name is checked and sent; the raw text is not used.
      String obj = TextUtils2.trim(userName).toString();
      if (TextUtils2.isBlank(obj)) {
        viewModel.postError(SignUpViewModel.SignUpError.UserName);
      } else {
        Pattern compile = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}");
        NullChecks.checkExpressionNotNull(compile, "Pattern.compile(pattern)");
        if (!compile.matcher(email).matches()) {
          viewModel.postError(SignUpViewModel.SignUpError.Email);
        } else if (NullChecks.areEqual((Boolean) viewModel.ageScreenSource.getValue(), Boolean.TRUE) && localDate == null) {
          viewModel.postError(SignUpViewModel.SignUpError.Birthday);
        } else {
          // At least 8 characters with at least one letter and one digit: "abcdefg1" passes,
          // "abcdefgh" fails.
          Pattern compile2 = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d).{8,}$");
          NullChecks.checkExpressionNotNull(compile2, "Pattern.compile(pattern)");
          if (!compile2.matcher(password).matches()) {
            viewModel.postError(SignUpViewModel.SignUpError.Password);
          } else if (!NullChecks.areEqual(password, passwordAgain)) {
            viewModel.postError(SignUpViewModel.SignUpError.InconsistentPassword);
          } else if (!isChecked) {
            viewModel.postError(SignUpViewModel.SignUpError.Agreement);
          } else {
            // The birthday is only sent when the age screen is shown
            LocalDate birthday = NullChecks.areEqual((Boolean) viewModel.ageScreenSource.getValue(), Boolean.TRUE) ? localDate : null;
            Locale locale = Locale.getDefault();
            SessionManager.SignUpData signUpData = new SessionManager.SignUpData(obj, email, birthday, password, null, locale, viewModel.pendingEmail, 16);
            DisposableBag disposables = viewModel.getDisposables();
            SessionManager sessionManager = SessionManager.INSTANCE;
            SignUpModule.Arguments arguments = viewModel.arguments;
            Api api = arguments.apiHolder.api;
            PreferenceManager preferenceManager = arguments.preferenceManager;
            if (signUpData.birthday != null) {
              // The birthday is sent as an ISO date-time at the start of that day.
              birthdayText = DateFormats.ISO.dateTime().print(signUpData.birthday.toDateTimeAtStartOfDay());
            }
            // The password fills both password slots, since it has already been checked equal to
            // the repeated entry.
            UserCreateRestModel createModel = new UserCreateRestModel(signUpData.userName, signUpData.email, birthdayText, signUpData.ageScreenCode, signUpData.password, signUpData.password, signUpData.avatar, signUpData.locale.toString());
            SingleBase signUp = api.signUp(new UserWrapperRestModel(createModel)).flatMap(new SignUpResultMapper<>(api, preferenceManager));
            // The request runs on the IO pool and results come back on the main thread.
            SingleBase scheduled = signUp.subscribeOn(SchedulerPool.IO).observeOn(MainSchedulers.mainThread()).doOnSubscribe(new SignUpSubscribeConsumer<>(viewModel));
            SignUpFinallyAction finallyAction = new SignUpFinallyAction(viewModel);
            // The subscription goes into the view model's bag so it can be disposed with the view
            // model.
            disposables.add(new SingleWithFinally<>(scheduled, finallyAction).subscribe(new SignUpSuccessConsumer<>(viewModel), new SignUpErrorConsumer<>(viewModel, signUpData)));
          }
        }
      }
    }
    Analytics analytics = Analytics.INSTANCE;
    Analytics.log(Analytics.Event.SIGN_UP);
  }

  public SignUpClickListener(SignUpDialog signUpDialog) {
    this.dialog = signUpDialog;
  }
}
