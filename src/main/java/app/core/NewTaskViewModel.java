package app.core;

import com.fensalix.waterapp.data.db.entity.ITag;
import com.fensalix.waterapp.data.db.entity.ITask;
import com.fensalix.waterapp.data.db.entity.Tag;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.data.db.entity.TaskEntity;

import org.joda.time.DateTime;

/**
 * Starts a blank, unsaved task, then picks its first tag off the main thread and publishes title,
 * tag and date values once that choice is made.
 */
public final class NewTaskViewModel extends NetworkAwareViewModel {
    public final Task task;
    public final MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    public final MutableLiveData<Tag> tagLiveData = new MutableLiveData<>();
    public final MutableLiveData<ITask.DateValues> dateValuesLiveData = new MutableLiveData<>();

    /**
     * Uses postValue because it is called from the io scheduler thread as well as from other
     * threads.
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
        super(null, 1);
        TaskEntity entity = new TaskEntity(0L, null, "", 0, null, 0L, null, null, null, false, null, null, null, null,
                null, 0, false, false, null, null, null, null, false, null, 16777211, null);
        Task newTask = new Task(entity);
        this.task = newTask;
        // Falls back to 1 when nothing is stored, so only an explicitly stored 0 takes the first
        // active tag.
        final long lastTagId = this.arguments.preferences.getLong("last_tag_id_selected", 1L);
        // Shared holder so the callbacks below can update the fallback: it starts as the unset tag
        // and becomes the first active tag once loaded.
        final ViewRef<Tag> defaultTag = new ViewRef<>();
        defaultTag.element = ITag.Companion.getUnsetTag(this.arguments.context);
        // Added to the composite so disposing the view model cancels a pending load.
        this.getCompositeDisposable()
                .add(new SingleFlatMapMaybe<>(((TagRoomDao) this.arguments.database.tagDao()).loadActiveTags()
                        .flatMap(new DefaultTagMapper<>(defaultTag)), new Function() {
                    @Override
                    public Object apply(Object value) {
                        Tag tag = (Tag) value;
                        // The error handler reads this later and gets the first active tag, but
                        // toSingle's fallback was read when the chain was built and stays the
                        // unset tag.
                        defaultTag.element = tag;
                        // Without a stored tag id the first tag is used; an empty lookup falls back to the unset tag.
                        Maybe result;
                        if (lastTagId == 0L) {
                            result = Maybe.just(tag);
                        } else {
                            result = ((TagRoomDao) NewTaskViewModel.this.arguments.database.tagDao()).loadTagById(lastTagId);
                        }
                        return result;
                    }
                }).toSingle(defaultTag.element)
                        .subscribeOn(Schedulers.io).subscribe(new Consumer() {
                            public final void accept(Object value) {
                                Tag initTag = (Tag) value;
                                NewTaskViewModel.this.task.changeTagTo(initTag);
                                // The due date is set before publishing so observers receive date
                                // values that already include it.
                                if (NewTaskViewModel.this.arguments.settings.dueTodayByDefault)
                                    NewTaskViewModel.this.task.setDueAt((new DateTime()).g0());
                                NewTaskViewModel.publishState(NewTaskViewModel.this);
                            }
                        }
                        , new Consumer() {
                    public final void accept(Object value) {
                        Throwable throwable = (Throwable) value;
                        Object[] args = new Object[0];
                        AppLogger.instance.log(throwable, "Failed to init tag for new task.", args);
                        // Even on failure the task gets a tag and state is published, so the
                        // screen is never left without an initial value.
                        NewTaskViewModel.this.task.changeTagTo(defaultTag.element);
                        if (NewTaskViewModel.this.arguments.settings.dueTodayByDefault)
                            NewTaskViewModel.this.task.setDueAt((new DateTime()).g0());
                        NewTaskViewModel.publishState(NewTaskViewModel.this);
                    }
                }
                ));
    }
}
