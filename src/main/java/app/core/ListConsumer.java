/*
 * RxJava consumer that passes each emitted list to the owner's onTasksChanged. An integer mode
 * fixed at construction selects the branch.
 */
package app.core;

import com.fensalix.waterapp.app.MainViewModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListConsumer<T> implements io.reactivex.functions.Consumer<T> {
    public final int mode;
    public final Object owner;

    @Override
    public final void accept(T obj) {
        // Modes 0 and 1 run identical code and both cast owner to TaskListCallback. Any other mode
        // throws a NullPointerException on every item.
        switch (this.mode) {
            case 0: {
                List list = (List) obj;
                Intrinsics.checkExpressionValueIsNotNull(list, "it");
                ((MainViewModel.TaskListCallback) this.owner).onTasksChanged(list);
                break;
            }
            case 1: {
                List list = (List) obj;
                Intrinsics.checkExpressionValueIsNotNull(list, "it");
                ((MainViewModel.TaskListCallback) this.owner).onTasksChanged(list);
                break;
            }
            default: {
                throw null;
            }
        }
    }

    public ListConsumer(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }
}
