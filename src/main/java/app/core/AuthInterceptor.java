package app.core;

import android.content.Context;

import java.io.IOException;
import java.util.Objects;

public final class AuthInterceptor implements Interceptor, KoinComponent {

    /**
     * Reflection metadata for the lazily resolved preferenceManager property.
     */
    public static final KProperty[] delegatedProperties = {Reflection.e(new NamedTarget(Reflection.a(AuthInterceptor.class), "preferenceManager", "getPreferenceManager()Lcom/fensalix/waterapp/data/PreferenceManager;"))};

    public final Lazy preferenceManager;

    public AuthInterceptor(Context context) {
        final Scope scope = KoinHolder.get().b;
        // The scope is read at construction, but the manager is resolved only on first use.
        this.preferenceManager = KotlinUtils.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return scope.b(Reflection.a(PreferenceManager.class), null, null);
            }
        });
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String token = ((PreferenceManager) this.preferenceManager.getValue()).getString("user_token", null);
        // Without a stored token the request passes through unchanged.
        if (token == null) {
            RealInterceptorChain realChain = (RealInterceptorChain) chain;
            Response response = realChain.a(realChain.f);
            Intrinsics.c(response, "chain.proceed(chain.request())");
            return response;
        }
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.f;
        Objects.requireNonNull(request);
        Request.Builder builder = new Request.Builder(request);
        // The token goes in the X-AUTH-TOKEN header. A stored user id is added as the seekruid
        // query parameter.
        builder.c.a("X-AUTH-TOKEN", token);
        HttpUrl url = request.a;
        Intrinsics.c(url, "oriReq.url()");
        // If adding the user id fails, the error is logged and the request still goes out with the
        // header and the original URL.
        try {
            String userId = ((PreferenceManager) this.preferenceManager.getValue()).getString("user_id", null);
            if (userId != null) {
                Intrinsics.c(userId, "preferenceManager.getStr\u2026           ?: return this");
                HttpUrl.Builder urlBuilder = url.l();
                urlBuilder.b("seekruid", userId);
                url = urlBuilder.c();
                Intrinsics.c(url, "newBuilder().addQueryPar\u2026CMEUID, acmeUid).build()");
            }
        } catch (Exception e) {
            AppLogger.logger.error(e, "Failed to append AcmeUID.", new Object[0]);
        }
        builder.h(url);
        Response response = realChain.b(builder.a(), realChain.b, realChain.c, realChain.d);
        Intrinsics.c(response, "chain.proceed(req)");
        return response;
    }

    @Override
    public Koin getKoin() {
        return KoinHolder.get();
    }
}
