/*
 * A background IntentService that, for each intent, runs a chain on the user and config APIs:
 * prepare, then refresh, then fetch the constants. It keeps the constants whose keys do not start
 * with ios_ and writes each key and value into PreferenceManager. Both dependencies come from Koin
 * through factories and are resolved on first use. Success and failure both end the chain with no
 * further action.
 */
package com.fensalix.waterapp.feature.sync;

import android.app.IntentService;
import android.content.Intent;

import com.fensalix.waterapp.api.model.Constant;

import java.util.ArrayList;
import java.util.List;

import app.core.PreferenceManager;
import app.core.RetrofitClient;
import app.core.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;
import kotlin.text.StringsKt;

public final class CloudConfigSyncService extends IntentService {
    // Property metadata for the lazily injected dependencies.
    public static final KProperty1[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CloudConfigSyncService.class), "retrofitClient",
            "getRetrofitClient()Lcom/fensalix/waterapp/api/RetrofitClient;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CloudConfigSyncService.class), "preferenceManager",
            "getPreferenceManager()Lcom/fensalix/waterapp/data/PreferenceManager;"))};
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * LazyKt.lazy calls the factory on the first getValue and returns the cached client after
     * that.
     */
    public final Lazy retrofitClient$delegate = LazyKt.lazy(new RetrofitClientFactory(this, null, null));
    public final Lazy preferenceManager$delegate = LazyKt.lazy(new PreferenceManagerFactory(this, null, null));

    public CloudConfigSyncService() {
        super("CloudConfigSyncService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // andThen orders the calls: refresh waits for prepare to complete, and getConstants waits
        // for refresh.
        this.disposables.add(getRetrofitClient().userApi.prepare()
                .andThen(getRetrofitClient().userApi.refresh())
                .andThen(getRetrofitClient().configApi.getConstants())
                .map(new Function() {
            @Override
            public Object apply(Object obj) {
                List list = (List) obj;
                if (list != null) {
                    // Skip constants meant only for iOS.
                    ArrayList arrayList = new ArrayList();
                    for (Object item : list) {
                        // The check is case-sensitive, so a key such as IOS_x is kept.
                        if (!StringsKt.startsWith(((Constant) item).getKey(), "ios_", false)) {
                            arrayList.add(item);
                        }
                    }
                    for (Constant constant : (ArrayList<Constant>) arrayList) {
                        // The preference manager is resolved the first time a constant is written.
                        Lazy delegate = CloudConfigSyncService.this.preferenceManager$delegate;
                        ((PreferenceManager) delegate.getValue()).set(constant.getKey(), constant.getValue());
                    }
                    // Returns Unit so the Single has a value to emit; ignoreElement then keeps
                    // only completion or error.
                    return Unit.INSTANCE;
                }
                // A null list throws here, and ErrorIgnorer drops that error too.
                Intrinsics.throwParameterIsNullException("it");
                throw null;
            }
        }).ignoreElement().subscribe(NoOpAction.INSTANCE, ErrorIgnorer.INSTANCE));
    }

    public final RetrofitClient getRetrofitClient() {
        Object obj = this.retrofitClient$delegate.getValue();
        return (RetrofitClient) obj;
    }
}
