/*
 * Handles a broadcast carrying an action by fetching AppUpdateHandler from the global Koin
 * container and passing it the context; broadcasts without an action are ignored. getKoin returns
 * that same global instance, as KoinComponent requires.
 */
package com.fensalix.waterapp.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.AppUpdateHandler;

import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.context.GlobalContext;

import timber.log.Timber;

public final class PackageUpdateReceiver extends BroadcastReceiver implements KoinComponent {

    @Override
    public Koin getKoin() {
        return GlobalContext.get().getKoin();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            Timber.d("Package updated!");
            // Resolved afresh on each broadcast from the root scope, with no qualifier or
            // parameters.
            final AppUpdateHandler handler = (AppUpdateHandler) GlobalContext.get()
                    .getKoin()
                    .getRootScope()
                    .get(Reflection.getOrCreateKotlinClass(AppUpdateHandler.class), null, null);
            handler.handle(context);
        }
    }
}
