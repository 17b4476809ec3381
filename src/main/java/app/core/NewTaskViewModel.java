/*
 * Creates a blank task for the new-task screen and then, on an I/O thread, picks its initial tag.
 * It loads the active tags, takes the first one or the unset tag, and then either keeps it or
 * loads the tag last chosen by the user. When the lookup finishes or fails, it applies the tag and
 * an optional due-today date to the task, then posts the title, tag and date values to the three
 * LiveData fields the UI observes.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.ITag;
import com.fensalix.waterapp.data.db.entity.ITask;
import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.data.db.entity.TaskEntity;

import com.fensalix.waterapp.feature.task.TaskRepeatingPattern;

import java.util.UUID;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Ref;

import org.joda.time.DateTime;
import timber.log.Timber;

public final class NewTaskViewModel extends NetworkAwareViewModel {
    /**
     * The task is created in the constructor and is then changed only by the subscriber callbacks,
     * which run after the asynchronous tag lookup.
     */
    public final Task task;
    public final MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    public final MutableLiveData<Tag> tagLiveData = new MutableLiveData<>();
    public final MutableLiveData<ITask.DateValues> dateValuesLiveData = new MutableLiveData<>();

    /**
     * Uses postValue, not setValue, because its callers run on the io scheduler thread, since no
     * observeOn is applied.
     */
    public static final void publishState(NewTaskViewModel viewModel) {
        MutableLiveData liveData = viewModel.titleLiveData;
        Task task = viewModel.task;
        liveData.postValue(task.getTitle());
        liveData = viewModel.tagLiveData;
        task = viewModel.task;
        liveData.postValue(task.getTag());
        liveData = viewModel.dateValuesLiveData;
        task = viewModel.task;
        liveData.postValue(task.getDateValues());
    }

    public NewTaskViewModel() {
        super();
        // The new entity gets a random UUID string and the current time as its creation-related
        // timestamps, with repeating and location triggers disabled.
        TaskEntity entity = new TaskEntity(0L, null, "", 1, "", 0L, null, null, TaskRepeatingPattern.disabledPattern, false, ITask.LocationTriggerState.Disabled, null, null, null,
                UUID.randomUUID().toString(), 1, false, false, new DateTime(), null, null, new DateTime(), false, new DateTime(0L));
        Task newTask = new Task(entity);
        this.task = newTask;
        // If nothing was ever stored the default is 1, so the lookup below loads tag id 1; only a
        // stored 0 skips the lookup.
        final long lastTagId = this.arguments.getPreferenceManager().getLong("last_tag_id_selected", 1L);
        final Ref.ObjectRef<Tag> defaultTag = new Ref.ObjectRef<>();
        // The holder starts as the unset tag and is shared with DefaultTagMapper and the
        // callbacks, so each of them sees later updates.
        defaultTag.element = ITag.Companion.getUnsetTag(this.arguments.getContext());
        this.getCompositeDisposable()
                .add(((TagRoomDao) this.arguments.getDatabase().tagDao()).loadActiveTags()
                        .flatMap(new DefaultTagMapper<>(defaultTag)).flatMapMaybe(new Function<Tag, Maybe<Tag>>() {
                    @Override
                    public Maybe<Tag> apply(Tag value) {
                        Tag tag = value;
                        // The holder is updated to the first active tag, so the error path later
                        // falls back to this tag instead of the unset one.
                        defaultTag.element = tag;
                        // Without a stored tag id the first tag is used; an empty lookup falls back to the unset tag.
                        Maybe<Tag> result;
                        if (lastTagId == 0L) {
                            result = Maybe.just(tag);
                        } else {
                            // The Maybe completes empty when no tag has this id.
                            result = ((TagRoomDao) NewTaskViewModel.this.arguments.getDatabase().tagDao()).loadTagObservable(lastTagId);
                        }
                        return result;
                    }
                }).toSingle(defaultTag.element)
                        .subscribeOn(Schedulers.io()).subscribe(new Consumer<Tag>() {
                            // The same three steps run on success and failure: set the tag, set
                            // the due date to today's start when that setting is on, and publish
                            // the state.
                            public final void accept(Tag value) {
                                Tag initTag = value;
                                NewTaskViewModel.this.task.changeTagTo(initTag);
                                if (NewTaskViewModel.this.arguments.getSettings().dueToday)
                                    NewTaskViewModel.this.task.setDueAt((new DateTime()).withTimeAtStartOfDay());
                                NewTaskViewModel.publishState(NewTaskViewModel.this);
                            }
                        }
                        , new Consumer<Throwable>() {
                    // Logged at debug level only, and the task still gets a tag, so the screen is
                    // never left without one.
                    public final void accept(Throwable value) {
                        Throwable throwable = value;
                        Timber.d(throwable, "Failed to init tag for new task.");
                        NewTaskViewModel.this.task.changeTagTo(defaultTag.element);
                        if (NewTaskViewModel.this.arguments.getSettings().dueToday)
                            NewTaskViewModel.this.task.setDueAt((new DateTime()).withTimeAtStartOfDay());
                        NewTaskViewModel.publishState(NewTaskViewModel.this);
                    }
                }
                ));
    }
}
