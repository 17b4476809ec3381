/*
 * Chooses once, when the class loads, which runtime the code runs on and publishes it as the
 * static platform. The static block tries android.os.Build first, then java.util.Optional, and
 * falls back to the base class. Each subclass overrides the hooks deciding whether an interface
 * method is a default method, how to invoke one, which executor delivers callbacks, and which
 * call-adapter and converter factories are supplied. The base class answers with nothing: no
 * executor, no default methods, one DefaultCallAdapterFactory and no converters.
 */
package app.core;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public class Platform {
    public static final Platform platform;

    @Nullable
    public Executor defaultCallbackExecutor() {
        return null;
    }

    public int defaultInterfaceFlags() {
        return 0;
    }

    @Nullable
    public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object proxy, @Nullable Object... args) throws Throwable {
        // Throws unconditionally; only Java8Platform overrides this with a working call.
        throw new UnsupportedOperationException();
    }

    public boolean isDefaultMethod(Method method) {
        return false;
    }

    public static class AndroidPlatform extends Platform {

        /**
         * Posts each runnable to the main looper's queue, so it runs later on the main thread
         * rather than inline on the caller.
         */
        public static class MainThreadExecutor implements Executor {
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable runnable) {
                this.handler.post(runnable);
            }
        }

        @Override
        @IgnoreJRERequirement
        public boolean isDefaultMethod(Method method) {
            // Method.isDefault exists only from API 24, so below that every method counts as
            // non-default.
            if (Build.VERSION.SDK_INT < 24) {
                return false;
            }
            return method.isDefault();
        }

        @Override
        public int defaultInterfaceFlags() {
            // Returns 1 on exactly the API levels where isDefaultMethod can return true, else 0.
            return Build.VERSION.SDK_INT >= 24 ? 1 : 0;
        }

        @Override
        public Executor defaultCallbackExecutor() {
            return new MainThreadExecutor();
        }

        @Override
        public List<? extends CallAdapter.Factory> callAdapterFactories(@Nullable Executor executor) {
            // A null executor ends in AssertionError; on API 24+ the CompletableFuture adapter is
            // listed ahead of the executor-based one, and below 24 only the executor-based one is
            // returned.
            if (executor != null) {
                DefaultCallAdapterFactory executorCallAdapterFactory = new DefaultCallAdapterFactory(executor);
                if (Build.VERSION.SDK_INT >= 24) {
                    return Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.INSTANCE, executorCallAdapterFactory});
                }
                return Collections.singletonList(executorCallAdapterFactory);
            }
            throw new AssertionError();
        }

        @Override
        public List<? extends Converter.Factory> defaultConverterFactories() {
            if (Build.VERSION.SDK_INT >= 24) {
                // The Optional converter is offered only on API 24+, and no converters below that.
                return Collections.singletonList(OptionalConverterFactory.INSTANCE);
            }
            return Collections.emptyList();
        }
    }

    @IgnoreJRERequirement
    public static class Java8Platform extends Platform {
        @Override
        public boolean isDefaultMethod(Method method) {
            return method.isDefault();
        }

        @Override
        public int defaultInterfaceFlags() {
            return 1;
        }

        @Override
        public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object proxy, @Nullable Object... args) throws Throwable {
            // Reflects into the private Lookup(Class, int) constructor with -1 as its mode
            // argument so unreflectSpecial works on the interface; binding to the proxy runs the
            // interface's default body directly instead of routing back through the proxy.
            Constructor declaredConstructor = MethodHandles.Lookup.class.getDeclaredConstructor(new Class[]{Class.class, Integer.TYPE});
            declaredConstructor.setAccessible(true);
            return ((MethodHandles.Lookup) declaredConstructor.newInstance(new Object[]{declaringClass, Integer.valueOf(-1)})).unreflectSpecial(method, declaringClass).bindTo(proxy).invokeWithArguments(args);
        }

        @Override
        public List<? extends CallAdapter.Factory> callAdapterFactories(@Nullable Executor executor) {
            // Fixed order of CompletableFuture adapter first, then the executor-based default; the
            // returned list is read-only.
            List arrayList = new ArrayList(2);
            arrayList.add(CompletableFutureCallAdapterFactory.INSTANCE);
            arrayList.add(new DefaultCallAdapterFactory(executor));
            return Collections.unmodifiableList(arrayList);
        }

        @Override
        public List<? extends Converter.Factory> defaultConverterFactories() {
            return Collections.singletonList(OptionalConverterFactory.INSTANCE);
        }
    }

    static {
        Platform platform2;
        try {
            // Build loads only on Android, so finding it selects AndroidPlatform; finding Optional
            // instead selects Java8Platform.
            Class.forName("android.os.Build");
            platform2 = new AndroidPlatform();
        } catch (ClassNotFoundException notAndroid) {
            try {
                Class.forName("java.util.Optional");
                platform2 = new Java8Platform();
            } catch (ClassNotFoundException notJava8) {
                platform2 = new Platform();
            }
        }
        platform = platform2;
    }

    public List<? extends CallAdapter.Factory> callAdapterFactories(@Nullable Executor executor) {
        // The executor may be null here and is passed through unchanged.
        return Collections.singletonList(new DefaultCallAdapterFactory(executor));
    }

    public List<? extends Converter.Factory> defaultConverterFactories() {
        return Collections.emptyList();
    }
}
