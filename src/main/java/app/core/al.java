package app.core;

import androidx.room.RxRoom;

import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Short name for androidx.room.RxRoom.
 */
public final class al {
    private al() {
    }

    public static <T> Single<T> b(Callable<T> callable) {
        return RxRoom.createSingle(callable);
    }
}
