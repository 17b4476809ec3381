/*
 * Abstract bridge between fragments and the activity that hosts them. Subclasses supply the host
 * object and layout inflater, and act for a fragment when it starts activities or intent senders,
 * requests permissions, invalidates the options menu or is attached. The constructor binds the
 * given activity as both activity and context, and creates a Handler on the constructing thread's
 * looper, so construction needs a thread that has a Looper. Each host owns its own
 * FragmentManagerImpl, created with the instance and never replaced.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * {@link FragmentHostCallback} handles interacting with a Fragment's host.
 */
public abstract class FragmentHostCallback<E> extends FragmentContainer {
    /**
     * The hosting activity, which the constructor also stores as context.
     */
    public final Activity activity;
    public final Context context;
    public final FragmentManager fragmentManager = new FragmentManagerImpl();
    public final Handler handler;

    public FragmentHostCallback(FragmentActivity activity) {
        Handler handler = new Handler();
        this.activity = activity;
        // This check runs after the activity field is already assigned, so a null activity throws
        // here before context is set.
        Preconditions.checkNotNull(activity, "context == null");
        this.context = activity;
        // This check cannot fail, because the handler was just constructed.
        Preconditions.checkNotNull(handler, "handler == null");
        this.handler = handler;
    }

    public abstract E onGetHost();

   public abstract LayoutInflater onGetLayoutInflater();

    public abstract void onStartActivityFromFragment(Fragment fragment, @SuppressLint({"UnknownNullness"}) Intent intent, int requestCode, Bundle options);

    /**
     * Takes the full IntentSender launch arguments and may throw SendIntentException back to the
     * calling fragment.
     */
    public abstract void onStartIntentSenderFromFragment(Fragment fragment, @SuppressLint({"UnknownNullness"}) IntentSender intent, int requestCode, Intent fillInIntent,
                                                              int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException;

    public abstract void onRequestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode);

    public abstract boolean onShouldShowRequestPermissionRationale(String permission);

   public abstract boolean onShouldSaveFragmentState(Fragment fragment);

    public abstract void onSupportInvalidateOptionsMenu();

    public abstract void onAttachFragment(Fragment fragment);
}
