/*
 * Types the page at the view's lineIndex one character per tick. Each run resets charIndex, builds
 * a subscription whose subscribe and stop hooks toggle isRunning, and adds it to the view's typer.
 * Each tick either reveals one more character or, past the end of the page, advances lineIndex and
 * reports the page. A run types at most one page, so the next page needs another run.
 */
package app.core;

import android.widget.TextView;

import com.fensalix.lib.android.typewriterview.TypewriterView;

import io.reactivex.internal.functions.Functions;
import timber.log.Timber;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function1;

public final class TypewriterRunnable implements Runnable {

    public final TypewriterView view;

    public TypewriterRunnable(TypewriterView typewriterView) {
        this.view = typewriterView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.view.pages.isEmpty()) {
            Timber.w("No content to type.", new Object[0]);
            return;
        }
        TypewriterView typewriterView = this.view;
        // Once lineIndex reaches the page count, the run does nothing.
        if (typewriterView.lineIndex < typewriterView.pages.size()) {
            this.view.typer.d();
            TypewriterView typewriterView2 = this.view;
            // Each page starts typing from its first character.
            typewriterView2.charIndex = 0;
            final String line = typewriterView2.pages.get(typewriterView2.lineIndex);
            TypewriterView typewriterView3 = this.view;
            CompositeDisposable typer = typewriterView3.typer;
            Observable interval = Observable.k(typewriterView3.getTypeDuration(), TimeUnit.MILLISECONDS);
            // isRunning is set when the tick stream is subscribed, and onStop clears it again.
            Consumer onSubscribe = new Consumer() {
                @Override
                public void accept(Object obj) {
                    TypewriterRunnable.this.view.isRunning = true;
                }
            };
            Action emptyAction = Functions.b;
            Observable withLifecycle = new ObservableDoOnLifecycle<>(interval, onSubscribe, emptyAction);
            Action onStop = new Action() {
                @Override
                public final void run() {
                    TypewriterRunnable.this.view.isRunning = false;
                }
            };
            Consumer<Object> emptyConsumer = Functions.c;
            typer.b(withLifecycle.e(emptyConsumer, new Functions.a<>(onStop), onStop, emptyAction).l(AndroidSchedulers.a()).n(new Consumer() {

                @Override
                public void accept(Object obj) {
                    // Checked before any character is shown, so a page of length n takes n + 1
                    // ticks: n to type and one to finish.
                    if (TypewriterRunnable.this.view.charIndex >= line.length()) {
                        // The whole page has been typed: stop ticking and move to the next page.
                        TypewriterRunnable.this.view.typer.d();
                        TypewriterView typewriterView = TypewriterRunnable.this.view;
                        typewriterView.lineIndex++;
                        typewriterView.isRunning = false;
                        Function1<Integer, Unit> pageShownCallback = typewriterView.getPageShownCallback();
                        if (pageShownCallback != null) {
                            // The callback receives the already advanced lineIndex, so after the
                            // first page it gets 1.
                            pageShownCallback.invoke(Integer.valueOf(TypewriterRunnable.this.view.lineIndex));
                        }
                        return;
                    }
                    TextView textView = TypewriterRunnable.this.view;
                    String str = line;
                    IntRange range = new IntRange(0, TypewriterRunnable.this.view.charIndex);
                    if (str == null) {
                        Intrinsics.throwParameterIsNullException("$this$subSequence");
                        throw null;
                    }
                    // Each tick shows the page up to and including charIndex: for "Hi!" the ticks
                    // give "H", "Hi" and "Hi!", then the finishing tick.
                    textView.setText(str.subSequence(range.c().intValue(), range.a().intValue() + 1));
                    // If the text wraps past the visible line count, the view's line count is
                    // capped at that value.
                    if (TypewriterRunnable.this.view.getLineCount() > TypewriterRunnable.this.view.getVisibleLines()) {
                        TypewriterView typewriterView2 = TypewriterRunnable.this.view;
                        typewriterView2.setLines(typewriterView2.getVisibleLines());
                    }
                    TypewriterRunnable.this.view.charIndex++;
                }
            }, Functions.d, emptyAction, emptyConsumer));
        }
    }
}
