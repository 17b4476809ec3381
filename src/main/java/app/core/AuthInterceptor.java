/*
 * OkHttp interceptor that attaches the stored user session to outgoing requests. It lazily
 * resolves a PreferenceManager from the global Koin root scope, then reads "user_token" for each
 * request; without a token the request passes through untouched. With a token it adds an
 * X-AUTH-TOKEN header and, when "user_id" is also stored, appends it as the "seekruid" query
 * parameter before proceeding down the chain.
 */
package app.core;

import android.content.Context;


import java.io.IOException;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;
import timber.log.Timber;

public final class AuthInterceptor implements Interceptor, KoinComponent {

    /**
     * Kotlin reflection metadata describing the lazily delegated preferenceManager property.
     */
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AuthInterceptor.class), "preferenceManager", "getPreferenceManager()Lcom/fensalix/waterapp/data/PreferenceManager;"))};

    public final Lazy preferenceManager;

    public AuthInterceptor(Context context) {
        final Scope scope = GlobalContext.get().getKoin().getRootScope();
        // The root scope is captured at construction, but the PreferenceManager lookup waits until
        // the first intercept call and is then reused.
        this.preferenceManager = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return scope.get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null);
            }
        });
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String token = ((PreferenceManager) this.preferenceManager.getValue()).getString("user_token", null);
        if (token == null) {
            // No token means no header and no query parameter, even if a user id is stored.
            Response response = chain.proceed(chain.request());
            Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(chain.request())");
            return response;
        }
        Request request = chain.request();
        Objects.requireNonNull(request);
        Request.Builder builder = request.newBuilder();
        builder.addHeader("X-AUTH-TOKEN", token);
        HttpUrl url = request.url();
        Intrinsics.checkExpressionValueIsNotNull(url, "oriReq.url()");
        try {
            // A failure while reading the id or rebuilding the URL is logged and the original URL
            // kept, while the token header stays on the request.
            String userId = ((PreferenceManager) this.preferenceManager.getValue()).getString("user_id", null);
            if (userId != null) {
                Intrinsics.checkExpressionValueIsNotNull(userId, "preferenceManager.getStr\u2026           ?: return this");
                HttpUrl.Builder urlBuilder = url.newBuilder();
                // For example, a request to /items with user id "42" goes out as
                // /items?seekruid=42.
                urlBuilder.addQueryParameter("seekruid", userId);
                url = urlBuilder.build();
                Intrinsics.checkExpressionValueIsNotNull(url, "newBuilder().addQueryPar\u2026CMEUID, acmeUid).build()");
            }
        } catch (Exception e) {
            Timber.e(e, "Failed to append AcmeUID.");
        }
        builder.url(url);
        Response response = chain.proceed(builder.build());
        Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(req)");
        return response;
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.get().getKoin();
    }
}
