package com.fensalix.waterapp.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.AppUpdateHandler;
import app.core.Koin;
import app.core.KoinComponent;
import common.KoinHelper;
import app.core.Reflection;
import common.Timber;

/**
 * Broadcast receiver that logs package updates and hands them to AppUpdateHandler, which it
 * resolves from Koin on every broadcast.
 */
public final class PackageUpdateReceiver extends BroadcastReceiver implements KoinComponent {

    @Override
    public Koin getKoin() {
        return KoinHelper.getKoin();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored.
        if (intent.getAction() != null) {
            Object[] args = new Object[0];
            Timber.TREE_OF_SOULS.a("Package updated!", args);
            final AppUpdateHandler handler = (AppUpdateHandler) KoinHelper
                    .getKoin()
                    .b
                    .b(Reflection.getOrCreateKotlinClass(AppUpdateHandler.class), null, null);
            handler.handle(context);
        }
    }
}
