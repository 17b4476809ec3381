/*
 * Opens customer support for the user. With a known user, it identifies that user to the Intercom
 * messenger using the user's id, name, email and identity hash, then shows the messenger. Without
 * a user, it offers an email chooser addressed to the support mailbox.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fensalix.waterapp.R;
import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import kotlin.text.StringsKt;

public final class IntercomSupport {
    public static final void showSupport(Context context, User user) {
        if (user != null) {
            loginIdentifiedUser(user.userId, user.name, user.email, user.supportHash);
        } else {
            sendSupportEmail(context);
        }
    }

    /**
     * A null name, email or hash ends in an exception before the Intercom client is touched.
     */
    public static final void loginIdentifiedUser(long id, String name, String email, String intercomHash) {
        if (name == null) {
            Intrinsics.throwParameterIsNullException("name");
            throw null;
        } else if (email == null) {
            Intrinsics.throwParameterIsNullException("email");
            throw null;
        } else if (intercomHash == null) {
            Intrinsics.throwParameterIsNullException("intercomHash");
            throw null;
        } else {
            Intercom intercom = Intercom.client();
            // The hash is set before registration, so it is in place when the identified user is
            // registered.
            intercom.setUserHash(intercomHash);
            Registration registration = Registration.create();
            String userId;
            // Both checks here compare the fixed strings "global" and "china". Since they differ,
            // the id gets the "@waterdo-g" suffix and "is china version" is set to false.
            if (StringsKt.equals("global", "china", false)) {
                userId = id + "@waterdo-c";
            } else {
                userId = id + "@waterdo-g";
            }
            Registration identifiedRegistration = registration.withUserId(userId).withEmail(email);
            UserAttributes.Builder builder = new UserAttributes.Builder();
            if (StringsKt.equals("global", "china", false)) {
                builder.withCustomAttribute("is china version", true);
            } else {
                builder.withCustomAttribute("is china version", false);
            }
            builder.withName(name);
            intercom.registerIdentifiedUser(identifiedRegistration.withUserAttributes(builder.build()));
            // The messenger is shown only after the registration has been handed to Intercom.
            Intercom.client().displayMessenger();
        }
    }

    public static final void sendSupportEmail(Context context) {
        // SENDTO with a mailto URI limits the choice to email apps; the chooser title comes from a
        // string resource.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setType("message/rfc822");
        intent.setData(Uri.parse("mailto:support@mail.example"));
        // NEW_TASK allows the activity to be started from a non-activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.payment_success_email_to_title)));
    }
}
