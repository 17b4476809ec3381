/*
 * Stateless zero-argument function that returns a new, empty RxJava CompositeDisposable on each
 * call.
 */
package app.core;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CompositeDisposableFactory extends Lambda<CompositeDisposable> implements Function0<CompositeDisposable> {

  /**
   * One shared instance is enough because invoke keeps no state.
   */
  public static final CompositeDisposableFactory INSTANCE = new CompositeDisposableFactory();


  @Override
  public CompositeDisposable invoke() {
    return new CompositeDisposable();
  }

  public CompositeDisposableFactory() {
    super(0);
  }
}
