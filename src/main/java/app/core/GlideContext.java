/*
 * Context for image loading that carries the shared dependencies a load needs, all fixed once in
 * the constructor. It also carries a handler bound to the main looper, for work that must run on
 * the UI thread.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import io.intercom.com.bumptech.glide.Registry;

import java.util.Map;

@TargetApi(14)
public class GlideContext extends ContextWrapper {
  /**
   * One static instance is shared by every GlideContext.
   */
  public static final TransitionOptions<?, ?> DEFAULT_TRANSITION_OPTIONS =
    new GenericTransitionOptions<>();

  public final ArrayPool arrayPool;
  public final Registry registry;
  public final ImageViewTargetFactory imageViewTargetFactory;
  public final GlideExperiments experiments;
  public final int logLevel;

  public final Handler mainHandler;
  public final Engine engine;
  public final Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions;

  public GlideContext(
      Context context,
      ArrayPool arrayPool,
      Registry registry,
      ImageViewTargetFactory imageViewTargetFactory,
      GlideExperiments experiments,
      Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions,
      Engine engine,
      int logLevel) {
    // The application context is wrapped rather than the one passed in, so every instance has the
    // same base context whatever caller built it.
    super(context.getApplicationContext());
    this.arrayPool = arrayPool;
    this.registry = registry;
    this.imageViewTargetFactory = imageViewTargetFactory;
    this.experiments = experiments;
    this.defaultTransitionOptions = defaultTransitionOptions;
    this.engine = engine;
    this.logLevel = logLevel;

    // Bound to the main looper, so it posts to the UI thread even when the constructor runs on
    // another thread.
    mainHandler = new Handler(Looper.getMainLooper());
  }
}
