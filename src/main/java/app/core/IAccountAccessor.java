package app.core;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface that gives access to an {@link Account}.
 */
public interface IAccountAccessor extends IInterface {
	/**
	 * Gets the account held by the accessor.
	 *
	 * @return The {@link Account} held by the accessor.
	 * @throws RemoteException if the remote call fails.
	 */
	Account getAccount() throws RemoteException;

	/** Base class for {@link IAccountAccessor} stub implementations. */
	abstract class AccountAccessorStub extends BinderBase implements IAccountAccessor {


		/**
		 * Returns an interface object associated with the given binder.
		 *
		 * @param binder The binder to be associated with this Interface object.
		 * @return The local {@link IAccountAccessor} if there is one, else a proxy for the binder.
		 */
		public static IAccountAccessor asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			// A binder from this process returns its local object and skips parceling; otherwise a
			// proxy is built. The descriptor must match on both sides.
			IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
			if (iInterface instanceof IAccountAccessor) {
				return (IAccountAccessor) iInterface;
			}
			return new AccountAccessorProxy(binder);
		}

		protected AccountAccessorStub() {
			super(null);
		}

		/** Proxy that calls a remote {@link IAccountAccessor}. */
		public static final class AccountAccessorProxy extends BinderProxy implements IAccountAccessor {


			public AccountAccessorProxy(IBinder binder) {
				super(binder, "com.google.android.gms.common.internal.IAccountAccessor");
			}

			@Override
			public final Account getAccount() throws RemoteException {
				// Transaction code 2 must match the code the remote side handles for getAccount.
				Parcel parcel = transact(2, obtainParcel());
				Account account = ParcelHelper.readParcelable(parcel, Account.CREATOR);
				// The reply parcel is recycled once the account has been read from it.
				parcel.recycle();
				return account;
			}
		}
	}
}
