package app.core;

import android.os.Handler;
import android.os.Looper;

import javax.annotation.Nullable;

/** An executor that executes all commands on the app's main thread. */
public class MainThreadExecutor extends HandlerExecutor {
	@Nullable public static MainThreadExecutor instance;

	public MainThreadExecutor() {
		super(new Handler(Looper.getMainLooper()));
	}

	/** Runs the command at once on the main thread, else posts it to the main thread. */
	@Override
	public void execute(Runnable command) {
		// On the main thread the command runs before execute returns. From other threads it runs
		// later, in posting order.
		if (Thread.currentThread() == handler.getLooper().getThread()) {
			command.run();
		} else {
			handler.post(command);
		}
	}
}
