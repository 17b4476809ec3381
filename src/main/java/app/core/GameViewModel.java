/*
 * Holds the game screen's reactive state as Rx subjects: Behavior subjects replay their latest
 * value to new subscribers, while Publish subjects only pass on later events. The constructor
 * rejects a null listener, then subscribes to the game property manager's theme stream and
 * forwards each theme into themeSubject, adding that subscription to the composite disposable.
 * updateProgress pushes an (int, boolean) pair, which subscribers of progressObservable receive
 * because it refers to the same subject.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.Task;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import kotlin.Pair;

import java.util.Collection;
import java.util.List;

public final class GameViewModel extends NetworkAwareViewModel {

    public final SceneEvents.EventListener eventListener;
    public final BehaviorSubject<Resource.ThemeResource> themeSubject;
    public final BehaviorSubject<Resource.CharacterSkinResource> skinSubject;
    public final BehaviorSubject<List<Task>> tasksSubject;
    public final BehaviorSubject<Collection<Task>> tasksCollectionSubject;
    public final PublishSubject<Collection<Task>> taskUpdateSubject;
    public final BehaviorSubject<Boolean> loadingSubject;
    public final BehaviorSubject<Pair<Integer, Boolean>> progressSubject;
    public final Observable<Pair<Integer, Boolean>> progressObservable;
    public final BehaviorSubject<Boolean> flagSubject;
    public final PublishSubject<SceneEvents.ActionEvent> actionSubject;
    public final PublishSubject<SceneEvents.Event> events = PublishSubject.create();
    /**
     * selectionMode and externalOverlayEnabled start at false, so subscribers get false at once;
     * selectedTasks emits nothing until its first onNext.
     */
    public final BehaviorSubject<Boolean> selectionMode = BehaviorSubject.createDefault(false);
    public final BehaviorSubject<List<Task>> selectedTasks = BehaviorSubject.create();
    public final BehaviorSubject<Boolean> externalOverlayEnabled = BehaviorSubject.createDefault(false);
    public WaterBallScreen.StageBinding stageBinding;

    public GameViewModel(SceneEvents.EventListener eventListener) {
        if (eventListener == null) {
            Intrinsics.throwParameterIsNullException("eventListener");
            throw null;
        }
        this.eventListener = eventListener;
        themeSubject = BehaviorSubject.create();
        this.skinSubject = BehaviorSubject.create();
        this.tasksSubject = BehaviorSubject.create();
        this.tasksCollectionSubject = BehaviorSubject.create();
        this.taskUpdateSubject = PublishSubject.create();
        this.loadingSubject = BehaviorSubject.create();
        this.progressSubject = BehaviorSubject.create();
        // The same subject exposed under the Observable type, so code holding only this reference
        // cannot call onNext.
        this.progressObservable = this.progressSubject;
        this.flagSubject = BehaviorSubject.create();
        this.actionSubject = PublishSubject.create();
        // An error from the theme stream goes to RxJava's missing-error-handler path rather than
        // to themeSubject.
        getCompositeDisposable().add(arguments.getGamePropertyManager().getThemeResourceSubject().subscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                Resource.ThemeResource event = (Resource.ThemeResource) obj;
                GameViewModel.this.themeSubject.onNext(event);
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    public final void updateProgress(int i, boolean z) {
        // For example, updateProgress(3, true) emits Pair(3, true), which later subscribers also
        // receive as the latest value.
        this.progressSubject.onNext(new Pair<>(Integer.valueOf(i), z));
    }
}
