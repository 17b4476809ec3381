package app.core;

import com.fensalix.waterapp.data.db.entity.Task;

import io.reactivex.internal.functions.Functions;

import java.util.Collection;
import java.util.List;

/**
 * Holds theme, skin, task, loading, progress and flag state in subjects for the task list screen.
 */
public final class TaskListViewModel2 extends NetworkAwareViewModel {

    public final EventListener eventListener;
    public final BehaviorSubject<Resource.ThemeResource> themeSubject;
    public final BehaviorSubject<Resource.CharacterSkinResource> skinSubject;
    public final BehaviorSubject<List<Task>> tasksSubject;
    public final BehaviorSubject<Collection<Task>> tasksCollectionSubject;
    public final LazyHolder<Collection<Task>> taskUpdateSubject;
    public final BehaviorSubject<Boolean> loadingSubject;
    public final BehaviorSubject<Pair2<Integer, Boolean>> progressSubject;
    public final Observable3<Pair2<Integer, Boolean>> progressObservable;
    public final BehaviorSubject<Boolean> flagSubject;
    public final LazyHolder<SceneEvents.ActionEvent> actionSubject;
    public StageBinding stageBinding;

    public TaskListViewModel2(EventListener eventListener) {
        // Fails with the parameter name before any field is set.
        if (eventListener == null) {
            Intrinsics.throwParameterIsNullException("eventListener");
            throw null;
        }
        super(null, 1);
        this.eventListener = eventListener;
        themeSubject = new BehaviorSubject<>();
        this.skinSubject = new BehaviorSubject<>();
        this.tasksSubject = new BehaviorSubject<>();
        this.tasksCollectionSubject = new BehaviorSubject<>();
        this.taskUpdateSubject = new LazyHolder<>();
        this.loadingSubject = new BehaviorSubject<>();
        this.progressSubject = new BehaviorSubject<>();
        // The same subject, exposed under a read-only type so callers can subscribe but not emit.
        this.progressObservable = this.progressSubject;
        this.flagSubject = new BehaviorSubject<>();
        this.actionSubject = new LazyHolder<>();
        // Forwards theme changes from the event bus into themeSubject; the subscription is kept in
        // the disposables so it is released with the view model.
        getDisposables().add(ChangePasswordClickListener.EventBus.themeChanges().subscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                Resource.ThemeResource event = (Resource.ThemeResource) obj;
                TaskListViewModel2.this.themeSubject.onNext(event);
            }
        }, Functions.d, Functions.b, Functions.c));
    }

    /**
     * Emits a new pair on each call, e.g. updateProgress(3, true) pushes (3, true).
     */
    public final void updateProgress(int i, boolean z) {
        this.progressSubject.onNext(new Pair2<>(Integer.valueOf(i), z));
    }
}
