package app.core;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * RxJava's CompositeDisposable under the short names the code calls: b adds, c removes, d disposes.
 */
public final class cl4 {
   private final CompositeDisposable disposables = new CompositeDisposable();

   public boolean add(Disposable disposable) {
      return this.disposables.add(disposable);
   }

   public boolean b(Disposable disposable) {
      return this.disposables.add(disposable);
   }

   public boolean c(Disposable disposable) {
      return this.disposables.remove(disposable);
   }

   public void d() {
      this.disposables.dispose();
   }
}
