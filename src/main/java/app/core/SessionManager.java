/*
 * Keeps login state in one process-wide BehaviorSubject that replays the latest SessionState.
 * fetchSession chains SessionLoadFunction and SessionSaveFunction: the first stores the id and
 * token and fetches the user and the hash, and the second stores the name, email and hash and
 * pushes LoggedIn. logout removes those five preference keys and pushes LoggedOut, and getUser
 * reads the current state. SignUpData holds the registration fields as a value type.
 */
package app.core;

import com.fensalix.waterapp.api.model.UserTokenRestModel;

import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDate;

public final class SessionManager {
  public static final SessionManager INSTANCE = new SessionManager();

  /**
   * The subject starts with no value, so isLoggedIn returns false and getUser throws until some
   * state is pushed.
   */
  public static final BehaviorSubject<SessionState> stateSubject = BehaviorSubject.create();

  /**
   * Returns the user only while the latest state is LoggedIn. Otherwise it throws
   * IllegalAccessException, a checked exception that sneakyThrow passes on without callers having
   * to declare it.
   */
  public static final User getUser() {
    try {
      SessionState it = stateSubject.getValue();
      if (it instanceof SessionState.LoggedIn) {
        return ((SessionState.LoggedIn) it).user;
      } else {
        String message = "No login.";
        throw new IllegalAccessException(message);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static final boolean isLoggedIn() {
    SessionState it = stateSubject.getValue();
    return it instanceof SessionState.LoggedIn;
  }

  /**
   * Mask 2 forces the new state's isNewRegistration to false.
   */
  public static final void login(SessionManager manager, User user) {
    stateSubject.onNext(new SessionState.LoggedIn(user, false, 2));
  }

  /**
   * Removes the same five keys that the load and save steps write, then pushes LoggedOut, so
   * subscribers see the new state only after the preferences are gone.
   */
  public static final void logout(PreferenceManager preferenceManager) {
    for (String key : new String[]{"user_id", "user_token", "user_name", "user_email", "user_support_hash"}) {
      preferenceManager.remove(key);
    }
    stateSubject.onNext(SessionState.LoggedOut.INSTANCE);
  }

  /**
   * Nothing runs until the returned Single is subscribed. The token then goes through the load
   * step and the save step, which pushes LoggedIn carrying isNewRegistration and emits the built
   * User.
   */
  public final Single<User> fetchSession(
    Api api,
    PreferenceManager preferenceManager,
    UserTokenRestModel userToken,
    boolean isNewRegistration
  ) {
    // A null token fails here with NullPointerException before any Single is built.
    if (userToken == null) {
      String msg = "item is null";
      throw new NullPointerException(msg);
    }

    Single session = Single.just(userToken).flatMap(
      new SessionLoadFunction<>(preferenceManager, api))
                                                      .flatMap(
      new SessionSaveFunction<>(preferenceManager, isNewRegistration));

    return session;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is unchecked and erased, so the throwable leaves unchanged. The RuntimeException
    // return type only lets callers write throw.
    throw (T) thrown;
  }

  public static abstract class SessionState {

    public SessionState() {
    }

    /**
     * The subclasses call this constructor with null, and like the no-argument one it does
     * nothing.
     */
    public SessionState(DefaultConstructorMarker marker) {
    }

    public static final class LoggedIn extends SessionState {
      public final User user;
      public final boolean isNewRegistration;

      public LoggedIn(User user, boolean isNewRegistration) {
        super(null);
        this.user = user;
        this.isNewRegistration = isNewRegistration;
      }

      // Bit 2 of the mask selects the default value for isNewRegistration.
      public LoggedIn(User user, boolean isNewRegistration, int mask) {
        super(null);
        if ((mask & 2) != 0) {
          isNewRegistration = false;
        }
        this.user = user;
        this.isNewRegistration = isNewRegistration;
      }

      @Override
      public boolean equals(Object other) {
        // Equal when it is the same instance, or another LoggedIn with a null-safe equal user and
        // the same flag.
        if (this != other) {
          if (other instanceof SessionManager.SessionState.LoggedIn) {
            SessionManager.SessionState.LoggedIn that = (SessionManager.SessionState.LoggedIn)other;
            if (Intrinsics.areEqual(this.user, that.user) && this.isNewRegistration == that.isNewRegistration) {
              return true;
            }
          }

          return false;
        } else {
          return true;
        }
      }

      @Override
      public int hashCode() {
        User user = this.user;
        int result = (user != null ? user.hashCode() : 0) * 31;
        int flag = this.isNewRegistration ? 1 : 0;

        // The user hash times 31, plus 1 when isNewRegistration is true; e.g. a user hash of 10
        // gives 311 for true and 310 for false.
        return result + (flag != 0 ? 1 : flag);
      }

      @Override
      public String toString() {
        StringBuilder builder = (new StringBuilder()).append("LoggedIn(user=").append(this.user).append(", ").append("isNewRegistration=").append(this.isNewRegistration).append(")");
        return builder.toString();
      }
    }

    public static final class LoggedOut extends SessionState {
      /**
       * The one LoggedOut instance pushed by logout. LoggedOut does not override equals, so such
       * states compare by identity.
       */
      public static final LoggedOut INSTANCE = new LoggedOut();

      public LoggedOut() {
        super(null);
      }
    }
  }

  public static final class SignUpData {
    public final String userName;
    public final String email;
    public final LocalDate birthday;
    public final String password;
    public final String avatar;
    public final Locale locale;
    public final String ageScreenCode;

    public SignUpData(String userName, String email, LocalDate birthday, String password, String avatar, Locale locale, String ageScreenCode, int mask) {
      // Mask bits 4 and 64 null out birthday and ageScreenCode whatever was passed; e.g. mask 68
      // nulls both and keeps avatar.
      birthday = (mask & 4) != 0 ? (LocalDate)null : birthday;
      avatar = (mask & 16) != 0 ? (String)null : avatar;
      ageScreenCode = (mask & 64) != 0 ? (String)null : ageScreenCode;
      this.userName = userName;
      this.email = email;
      this.birthday = birthday;
      this.password = password;
      // Mask bit 16 clears the avatar.
      this.avatar = avatar;
      this.locale = locale;
      this.ageScreenCode = ageScreenCode;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof SignUpData) {
          SignUpData that = (SignUpData)other;
          // Compares all seven fields null-safely, so instances with the same values are equal
          // even if they were built with different masks.
          if (Intrinsics.areEqual(this.userName, that.userName) && Intrinsics.areEqual(this.email, that.email) && Intrinsics.areEqual((Object)this.birthday, (Object)that.birthday) && Intrinsics.areEqual(this.password, that.password) && Intrinsics.areEqual(this.avatar, that.avatar) && Intrinsics.areEqual((Object)this.locale, (Object)that.locale) && Intrinsics.areEqual(this.ageScreenCode, that.ageScreenCode)) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    @Override
    public int hashCode() {
      String userName = this.userName;
      int result = (userName != null ? userName.hashCode() : 0) * 31;
      String email = this.email;
      result = (result + (email != null ? email.hashCode() : 0)) * 31;
      LocalDate birthday = this.birthday;
      result = (result + (birthday != null ? birthday.hashCode() : 0)) * 31;
      String password = this.password;
      result = (result + (password != null ? password.hashCode() : 0)) * 31;
      String avatar = this.avatar;
      result = (result + (avatar != null ? avatar.hashCode() : 0)) * 31;
      Locale locale = this.locale;
      result = (result + (locale != null ? locale.hashCode() : 0)) * 31;
      String ageScreenCode = this.ageScreenCode;

      return result + (ageScreenCode != null ? ageScreenCode.hashCode() : 0);
    }

    @Override
    public String toString() {
      // Lists all seven fields in declaration order.
      StringBuilder builder = (new StringBuilder()).append("SignUpData(userName=").append(this.userName).append(", ").append("email=").append(this.email).append(", ").append("birthday=").append(this.birthday).append(", ").append("password=").append(this.password).append(", ").append("avatar=").append(this.avatar).append(", ").append("locale=").append(this.locale).append(", ").append("ageScreenCode=").append(this.ageScreenCode).append(")");
      return builder.toString();
    }
  }
}
