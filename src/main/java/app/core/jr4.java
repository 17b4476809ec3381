package app.core;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.rxkotlin.Singles;
import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import kotlin.Pair;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

/**
 * Kotlin's copyTo and closeFinally and RxKotlin's Singles.zip under the short names the code calls.
 */
public final class jr4 {
   public static long M(InputStream input, OutputStream output, int bufferSize, int defaultsMask) {
      return ByteStreamsKt.copyTo(input, output, (defaultsMask & 2) != 0 ? 8 * 1024 : bufferSize);
   }

   public static void z(Closeable closeable, Throwable cause) {
      CloseableKt.closeFinally(closeable, cause);
   }

   public static <A, B> Single<Pair<A, B>> v3(SingleSource<A> first, SingleSource<B> second) {
      return Singles.INSTANCE.zip(first, second);
   }
}
