/*
 * An abstract Room database exposing one DAO accessor, along with a shared read-write lock, a
 * serial task queue and a static instance field fixed at null.
 */
package fensalix.utils.stl10n.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.core.L10nDao;
import app.core.SerialTaskQueue;

public abstract class L10nDatabase extends RoomDatabase {
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public static final SerialTaskQueue monitor = new SerialTaskQueue();

    public static final L10nDatabase instance = null;

    public abstract L10nDao l10nDao();
}
