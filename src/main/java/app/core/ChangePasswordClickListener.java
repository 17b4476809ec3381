/*
 * Handles two buttons of a change-password dialog, chosen by an integer kind. Kind 0 reads the old
 * and new passwords from the dialog's edit texts and starts a change request through the dialog's
 * lazily created view model. Kind 1 dismisses the dialog. The request sets the view model state to
 * Loading, fetches the current user from the API, chains the password change onto it, maps the
 * response and runs on the IO scheduler. Results go to success and error handlers bound to the
 * view model, and the subscription joins the view model's composite disposable.
 */
package app.core;

import android.view.View;
import android.widget.EditText;

import com.fensalix.waterapp.R;
import com.fensalix.waterapp.feature.setting.account.ChangePasswordDialog;

import java.util.Objects;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;

public final class ChangePasswordClickListener implements View.OnClickListener {
	/**
	 * Selects the branch in onClick; any value other than 0 or 1 makes onClick throw.
	 */
	public final int kind;
	/**
	 * Held as Object and cast to ChangePasswordDialog in each branch that uses it.
	 */
	public final Object dialog;
	public ChangePasswordClickListener(int kind, Object dialog) {
		this.kind = kind;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				Lazy lazy = ((ChangePasswordDialog) this.dialog).viewModelDelegate;
				ChangePasswordViewModel changePasswordViewModel = (ChangePasswordViewModel) lazy.getValue();
				EditText oldPasswordEdt = (EditText) ((ChangePasswordDialog) this.dialog)._$_findCachedViewById(R.id.oldPasswordEdt);
				Intrinsics.checkExpressionValueIsNotNull(oldPasswordEdt, "oldPasswordEdt");
				String oldPassword = oldPasswordEdt.getText().toString();
				EditText newPasswordEdt = (EditText) ((ChangePasswordDialog) this.dialog)._$_findCachedViewById(R.id.newPasswordEdt);
				Intrinsics.checkExpressionValueIsNotNull(newPasswordEdt, "newPasswordEdt");
				String newPassword = newPasswordEdt.getText().toString();
				// A null password or a null API throws a parameter-null exception naming that
				// value; only when all three are present does a request start.
				if (oldPassword == null) {
					Intrinsics.throwParameterIsNullException("oldPassword");
					throw null;
				} else if (newPassword != null) {
					// Loading is published before subscribing, so observers see progress while the
					// request runs in the background.
					changePasswordViewModel.state.setValue(ChangePasswordViewModel.State.Loading.INSTANCE);
					CompositeDisposable disposables = changePasswordViewModel.getCompositeDisposable();
					SessionManager sessionManager = SessionManager.INSTANCE;
					Api api = changePasswordViewModel.arguments.getRetrofitClient().api;
					if (api != null) {
						// The user id comes from SessionManager's static getUser; flatMap then
						// hands the fetched user to ChangePasswordRequest, which holds the API and
						// both passwords.
						Single user = api.getUser(SessionManager.getUser().userId);
						ChangePasswordRequest request = new ChangePasswordRequest<>(api, oldPassword, newPassword);
						Objects.requireNonNull(user);
						Single changed = user.flatMap(request);
						ResponseMapper mapper = ResponseMapper.INSTANCE;
						// subscribeOn moves the whole chain, including the user fetch, onto the IO
						// scheduler.
						Single changePassword = changed.map(mapper).subscribeOn(Schedulers.io());
						Intrinsics.checkExpressionValueIsNotNull(changePassword, "api.getUser(user.userId)…scribeOn(Schedulers.io())");
						SuccessHandler onSuccess = new SuccessHandler<>(changePasswordViewModel);
						ErrorHandler onError = new ErrorHandler<>(changePasswordViewModel);
						ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
						changePassword.subscribe(observer);
						// Registering the observer in the composite disposable lets the view model
						// dispose this request together with its other work.
						disposables.add(observer);
						return;
					}
					Intrinsics.throwParameterIsNullException("api");
					throw null;
				} else {
					Intrinsics.throwParameterIsNullException("newPassword");
					throw null;
				}
			}
			case 1:
				((ChangePasswordDialog) this.dialog).dismiss();
				return;
			default:
				// throw null raises a NullPointerException for any unexpected kind.
				throw null;
		}
	}
}
