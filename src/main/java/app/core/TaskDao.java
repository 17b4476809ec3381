/*
 * An access interface for the task table. Its reads return Single, Maybe or Flowable, while its
 * writes and the sequence lookup are plain calls that return directly.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.data.db.entity.TaskEntity;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * Data access for the task table.
 */
public interface TaskDao {
    Single<List<TaskEntity>> getAllTasks();

    Single<Integer> countByDoneDate(int doneDate);

    Single<List<Task>> getActiveTasksWithTags();

    /**
     * Maybe lets the result be absent, unlike the Single-returning reads.
     */
    Maybe<Task> getTaskById(long id);

    Flowable<Task> getTaskFlowable(long id);

    /**
     * This read returns the entity itself rather than a reactive type, so it runs on the calling
     * thread.
     */
    TaskEntity getTaskBySequence(String seriesId, int sequenceNum);

    Single<List<TaskEntity>> getTasksDueBetween(long startAt, long endAt);

    Single<Long> insertSingle(TaskEntity task);

    void deleteById(long id);

    void markDeleted(long id);

    void markRestored(long id);

    void clearTagId(long tagId);

    void update(TaskEntity task);

    void update(List<TaskEntity> tasks);

    void updateServerIdAndSyncTime(long taskId, long serverId, long syncTime);
}
