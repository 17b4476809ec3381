package app.core;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import io.intercom.com.bumptech.glide.load.DataSource;
import io.intercom.com.bumptech.glide.load.engine.GlideException;
import io.intercom.com.bumptech.glide.request.SingleRequest;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future for the result of an image request that can be waited on from a background thread.
 *
 * <p>This class is thread safe.
 */
public class RequestFuture<R> implements ImageTarget<R>, ImageRequestListener<R>,
    Future<R>, Runnable {
  public static final Monitor LOCK = new Monitor();

  public final Handler handler;
  public final int width;
  public final int height;

  public R result;
  public GlideException exception;
  public ImageRequest request;

  public boolean resultReady;
  public boolean cancelled;
  public boolean failed;

  /**
   * Creates a {@link RequestFuture}.
   *
   * @param handler An {@link Handler} that will be posted to if the underlying request is cancelled.
   * @param width The requested width of the resource in pixels.
   * @param height The requested height of the resource in pixels.
   */
  public RequestFuture(Handler handler, int width, int height) {
    this.handler = handler;
    this.width = width;
    this.height = height;
  }

  /**
   * The background-thread check applies only while not done, so a finished future can be read from
   * any thread.
   */
  public final synchronized R waitForResult(Long timeout)
          throws ExecutionException, InterruptedException, TimeoutException {
    if (!isDone() && !CollectionUtil.isOnBackgroundThread()) {
      throw new IllegalArgumentException("You must call this method on a background thread");
    }
    if (cancelled) {
      throw new CancellationException();
    }
    if (failed) {
      throw new ExecutionException(exception);
    }

    if (resultReady) {
      return result;
    }

    // A null timeout waits with no limit, since wait(0) means forever. A timeout of 0 or less does
    // not wait at all and ends in TimeoutException unless already done.
    if (timeout == null) {
      wait(0);
    } else if (timeout > 0) {
      wait(timeout);
    }

    // After waking, the checks run in this order: interrupt, failure, cancellation, then timeout.
    // Thread.interrupted also clears the flag.
    if (Thread.interrupted()) {
      throw new InterruptedException();
    } else if (failed) {
      throw new ExecutionFailure(exception);
    } else if (cancelled) {
      throw new CancellationException();
    } else if (!resultReady) {
      throw new TimeoutException();
    }

    return result;
  }

  @Override
  public synchronized boolean cancel(boolean mayInterruptIfRunning) {
    // Returns false once done. notifyAll wakes waiting threads, which then throw
    // CancellationException.
    if (isDone()) {
      return false;
    }
    cancelled = true;
    notifyAll();

    // If we can modify the state of the task, also clear the request.
    if (mayInterruptIfRunning) {
      // The request is cleared later by run() on the handler's thread, not while holding this
      // object's lock.
      handler.post(this);
    }
    return true;
  }

  @Override
  public R get() throws InterruptedException, ExecutionException {
    try {
      return waitForResult(null);
    } catch (TimeoutException e) {
      // Should never happen.
      throw new AssertionError(e);
    }
  }

  @Override
  public R get(long time, TimeUnit unit)
          throws InterruptedException, ExecutionException, TimeoutException {
    // For example, get(2, SECONDS) waits up to 2000 ms.
    return waitForResult(unit.toMillis(time));
  }

  @Override
  public synchronized boolean isCancelled() {
    return cancelled;
  }

  @Override
  public synchronized boolean isDone() {
    return cancelled || resultReady || failed;
  }

  /**
   * The callback must be a SingleRequest, or the cast throws ClassCastException. It always
   * receives the fixed width and height.
   */
  @Override
  public void getSize(SizeCallback cb) {
    ((SingleRequest) cb).d(width, height);
  }

  @Override
  public void setRequest(ImageRequest request) {
    this.request = request;
  }

  @Override
  public ImageRequest getRequest() {
    return request;
  }

  @Override
  public void onStart() {
    // Do nothing.
  }

  @Override
  public void onStop() {
    // Do nothing.
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }

  @Override
  public void onLoadStarted(Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public synchronized void onLoadFailed(Drawable errorDrawable) {
    // Do nothing.
  }

  @Override
  public synchronized boolean onLoadFailed(
      GlideException e,
      Object model,
      ImageTarget<R> target,
      boolean isFirstResource) {
    // Records the failure and wakes waiters. Returning false leaves the failure to the other
    // handlers too.
    failed = true;
    exception = e;
    notifyAll();
    return false;
  }

  @Override
  public synchronized void onResourceReady(
      R resource, ImageTransition<? super R> glideAnimation) {
    // Do nothing.
  }

  @Override
  public synchronized boolean onResourceReady(R result, Object model,
      ImageTarget<R> target, DataSource dataSource,
      boolean isFirstResource) {
    // Stores the result and wakes waiters. Returning false does not stop the normal target update.
    resultReady = true;
    this.result = result;
    notifyAll();
    return false;
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
    // Do nothing.
  }

  /** Clears the current request, if any. */
  @Override
  public void run() {
    if (request != null) {
      request.clear();
      request = null;
    }
  }

  /**
   * Marker type of {@link #LOCK}.
   */
  @SuppressWarnings("serial")
  public static class Monitor {
  }

  @Override
  public void removeCallback(SizeCallback cb) {
    // Do nothing.
  }

  /**
   * Keeps the GlideException in its own field, and each printStackTrace variant appends it after
   * "Caused by: ".
   */
  public static class ExecutionFailure extends ExecutionException {
    public final GlideException cause;

    public ExecutionFailure(GlideException cause) {
      this.cause = cause;
    }

    @Override
    public void printStackTrace() {
      // Routed through the PrintStream overload so the no-argument form also prints the cause.
      printStackTrace(System.err);
    }

    @Override
    public void printStackTrace(PrintStream s) {
      super.printStackTrace(s);
      s.print("Caused by: ");
      cause.e(s);
    }

    @Override
    public void printStackTrace(PrintWriter s) {
      super.printStackTrace(s);
      s.print("Caused by: ");
      cause.e(s);
    }
  }
}
