package app.core;

import com.fensalix.waterapp.app.MainViewModel;
import timber.log.Timber;

/** Reports a failed chest draw to the owner as a count change carrying the draw's mode (0 offline, 1 online). */
public final class TaskListErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final int mode;
    public final MainViewModel.TaskListCallback owner;

    public TaskListErrorConsumer(int mode, MainViewModel.TaskListCallback owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void accept(Throwable error) {
        Timber.tag("ChestDraw").e(error, "Draw failed");
        owner.onCountChanged(mode);
    }
}
