/*
 * Function that removes a size pre-draw listener from the stored view tree observer through
 * ImageExtensions, acting for the stored size source. It ignores the throwable it receives and
 * returns Unit.
 */
package app.core;

import android.view.ViewTreeObserver;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ViewTreeListenerRemover extends Lambda implements OneArgFunction<Throwable, Unit> {
  public final ViewTreeObserver observer;
  public final SizePreDrawListener listener;
  public final ViewSizeSource target;

  @Override
  public Unit invoke(Throwable th) {
    ViewSizeSource sizeSource = this.target;
    ViewTreeObserver viewTreeObserver = this.observer;
    // Throws if the stored observer is null, before any removal is attempted.
    NullChecks.checkExpressionNotNull(viewTreeObserver, "viewTreeObserver");
    ImageExtensions.removePreDrawListener(sizeSource, viewTreeObserver, this.listener);
    return Unit.INSTANCE;
  }

  public ViewTreeListenerRemover(ViewTreeObserver viewTreeObserver, SizePreDrawListener listener, ViewSizeSource target) {
    super(1);
    this.observer = viewTreeObserver;
    this.listener = listener;
    this.target = target;
  }
}
