/*
 * Completes a CompletableFuture from an HttpCallback: normally with the HttpResponse on
 * onResponse, or exceptionally with the Throwable on onFailure.
 */
package app.core;

import java.util.concurrent.CompletableFuture;

public class CallbackFuture implements HttpCallback {
  public final CompletableFuture future;

  public CallbackFuture(RequestParts.Builder requestBuilder, CompletableFuture future) {
    this.future = future;
  }

  @Override
  public void onFailure(CancelSignal call, Throwable t) {
    future.completeExceptionally(t);
  }

  @Override public void onResponse(CancelSignal call, HttpResponse response) {
    future.complete(response);
  }
}
