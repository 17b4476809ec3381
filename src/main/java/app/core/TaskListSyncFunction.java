/*
 * Brings the water balls on the game stage in line with a newly delivered task list. invoke
 * removes and disposes balls whose task id is no longer in the list, creates balls for the first
 * 30 tasks that lack one, updates each shown ball's task and resets it when the task changed after
 * the ball's recorded time, then scales the world value by the summed importance of those tasks.
 * The presenter's ball map and ball group are kept in step: a ball is always added to or removed
 * from both together.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import org.joda.time.base.BaseDateTime;

public final class TaskListSyncFunction extends Lambda<Unit> implements Function1<List<? extends Task>, Unit> {

    public final WaterBallGameStage presenter;

    public TaskListSyncFunction(WaterBallGameStage presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(List<? extends Task> o) {
        List<Task> it = (List<Task>) o;
        WaterBallGameStage presenter = this.presenter;
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        Objects.requireNonNull(presenter);
        // Ids of all incoming tasks, including those past the first 30, so an existing ball for a
        // task beyond the cap is kept rather than removed.
        int i = it.size();
        ArrayList arrayList = new ArrayList(i);
        for (Task task : it) {
            arrayList.add(Long.valueOf(task.getId()));
        }
        Iterable iterable = presenter.getTaskWaterBalls().keySet();
        Intrinsics.checkExpressionValueIsNotNull(iterable, "waterBallMap.keys");
        // Stale ids are collected first and removed in a second loop, since removing from the map
        // while walking its key set would throw ConcurrentModificationException.
        Collection collection = new ArrayList();
        for (Object next : iterable) {
            Long l = (Long) next;
            if (!arrayList.contains(l)) {
                collection.add(next);
            }
        }
        for (Object obj : (List) collection) {
            Long id = (Long) obj;
            TaskWaterBall remove = presenter.getTaskWaterBalls().remove(id);
            if (remove != null) {
                presenter.getWaterBallGroup().removeActor(remove);
                remove.dispose();
            }
        }
        // Only the first 30 tasks get new balls, updates and weight; with 45 tasks, indices 30 to
        // 44 are left out here.
        List<Task> subList = it.size() > 30 ? it.subList(0, 30) : it;
        Collection arrayList2 = new ArrayList();
        for (Task task : subList) {
            if (!presenter.getTaskWaterBalls().keySet().contains(task.getId())) {
                arrayList2.add(task);
            }
        }
        for (Object obj : arrayList2) {
            Task task = (Task) obj;
            Map map = presenter.getTaskWaterBalls();
            Long id = task.getId();
            WaterExplosionGroup cameraController = presenter.getCameraController();
            WaterExplosionGroup.ExplodeWaterHandle function = new WaterExplosionGroup.ExplodeWaterHandle(cameraController);
            LabelFont labelFont = presenter.getLabelFont();

            TaskWaterBall waterBall = new TaskWaterBall(presenter, task, function, labelFont);
            presenter.getWaterBallGroup().addActor(waterBall);
            map.put(id, waterBall);

        }
        // After the creation loop every id in subList has a map entry, which the null check below
        // relies on.
        Iterator iterator = subList.iterator();
        while (iterator.hasNext()) {
            Task task = (Task) iterator.next();
            Object ball = presenter.getTaskWaterBalls().get(task.getId());
            if (ball == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            TaskWaterBall waterBall = (TaskWaterBall) ball;
            waterBall.task = task;
            BaseDateTime modifiedTime = task.getModifiedTime();

            long j = waterBall.modifiedTime;
            // A ball is reset only when the task's modification time is strictly later than the
            // time the ball holds.
            boolean z = modifiedTime.getMillis() > j;
            if (z) {
                waterBall.reset();
            }
        }
        Iterator iterator3 = subList.iterator();
        // Importance 1 adds 1.3, 2 adds 3, 3 adds 4 and any other value adds nothing; tasks of
        // importance 3, 3, 3 and 2 sum to 15.
        double d = 0.0;
        while (iterator3.hasNext()) {
            double intValue = ((Task) iterator3.next()).getImportance();
            if (intValue == 1) {
                d += 1.3;
            } else {
                if (intValue == 2) {
                    d += 3;
                }
                if (intValue == 3) {
                    d += 4;
                }
                d += 0;
            }

        }
        // Above 14 the default is scaled in proportion, so a sum of 15 gives 15 / 14 times the
        // default; 14 or less restores the default.
        if (d > 14.0d) {
            LevelConfig world = presenter.getWorld();
            world.setValue((float) d / 14 * world.defaults.value);
        } else {
            LevelConfig world = presenter.getWorld();
            world.setValue(world.defaults.value);
        }
        return Unit.INSTANCE;
    }
}
