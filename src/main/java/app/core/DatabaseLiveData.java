/*
 * Keeps a LiveData value in step with Room tables: a table observer marks the value stale, and a
 * refresh task recomputes it through computeCallable on a database executor. Three atomic flags
 * coordinate the work: computeNeeded marks staleness, computing lets only one refresh compute at a
 * time, and registered adds the table observer on the first refresh. h() adds the instance to the
 * tracker's set and schedules a refresh, and i() removes it from that set.
 */
package app.core;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class DatabaseLiveData<T> extends LiveData<T> {
    public final RoomDatabase database;
    public final boolean inTransaction;
    public final Callable<T> computeCallable;
    public final InvalidationTracker.TableObserver observer;
    public final ActiveLiveDataSet tracker;
    public final AtomicBoolean computeNeeded = new AtomicBoolean(true);
    public final AtomicBoolean computing = new AtomicBoolean(false);
    public final AtomicBoolean registered = new AtomicBoolean(false);
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Only the first run wins this compareAndSet and registered is never reset here, so
            // the observer is added once per instance.
            if (DatabaseLiveData.this.registered.compareAndSet(false, true)) {
                InvalidationTracker tracker = DatabaseLiveData.this.database.e;
                InvalidationTracker.TableObserver observer = DatabaseLiveData.this.observer;
                tracker.addObserver(new InvalidationTracker.RefreshTask(tracker, observer));
            }

            boolean computed;
            // The outer loop runs again when a value was computed and computeNeeded was set
            // meanwhile; a run that finds computing already held gives up without computing.
            do {
                if (DatabaseLiveData.this.computing.compareAndSet(false, true)) {
                    T value = null;
                    computed = false;

                    try {
                        // The flag is cleared before each call, so an invalidation arriving
                        // mid-computation forces another pass; only the last computed value
                        // reaches j().
                        while(DatabaseLiveData.this.computeNeeded.compareAndSet(true, false)) {
                            try {
                                value = DatabaseLiveData.this.computeCallable.call();
                                computed = true;
                            } catch (Exception e) {
                                // The failure leaves run() as an unchecked exception, and the
                                // finally block still clears computing.
                                throw new RuntimeException("Exception while computing database live data.", e);
                            }
                        }

                        if (computed) {
                            DatabaseLiveData.this.j(value);
                        }
                    } finally {
                        // Clearing in finally keeps a thrown exception from leaving computing
                        // stuck at true, which would make every later refresh skip its work.
                        DatabaseLiveData.this.computing.set(false);
                    }
                } else {
                    computed = false;
                }
            } while(computed && DatabaseLiveData.this.computeNeeded.get());

        }
    };
    public final Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isActive = DatabaseLiveData.this.e();
            // A refresh is queued only when the flag flips from false to true and e() is true;
            // when e() is false the flag still stays set, so the refresh that h() schedules
            // recomputes.
            if (DatabaseLiveData.this.computeNeeded.compareAndSet(false, true) && isActive) {
                Executor executor;
                // Uses executor c for transactional queries and b otherwise, matching the choice
                // in h().
                if (DatabaseLiveData.this.inTransaction) {
                    executor = DatabaseLiveData.this.database.c;
                } else {
                    executor = DatabaseLiveData.this.database.b;
                }

                executor.execute(DatabaseLiveData.this.refreshRunnable);
            }

        }
    };

    @SuppressLint({"RestrictedApi"})
    public DatabaseLiveData(RoomDatabase database, ActiveLiveDataSet tracker, boolean inTransaction, Callable<T> computeFunction, String[] tableNames) {
        this.database = database;
        this.inTransaction = inTransaction;
        this.computeCallable = computeFunction;
        this.tracker = tracker;
        // Invalidation callbacks can arrive on any thread; invalidateRunnable runs inline when
        // isMainThread() is true, otherwise it is handed to postToMainThread.
        this.observer = new InvalidationTracker.TableObserver(tableNames) {
            @Override
            public void onInvalidated(Set<String> tables) {
                MainThreadHelper helper = MainThreadHelper.getInstance();
                Runnable command = DatabaseLiveData.this.invalidateRunnable;
                if (helper.isMainThread()) {
                    command.run();
                } else {
                    DualThreadExecutor executor = helper.delegate;
                    executor.postToMainThread(command);
                }

            }
        };
    }

    // Called when the live data becomes active: registers it and starts a refresh.
    @Override
    public void h() {
        this.tracker.liveDataSet.add(this);
        Executor executor;
        if (this.inTransaction) {
            executor = this.database.c;
        } else {
            executor = this.database.b;
        }

        executor.execute(this.refreshRunnable);
    }

    // Called when the live data becomes inactive: unregisters it.
    @Override
    public void i() {
        this.tracker.liveDataSet.remove(this);
    }
}
