/*
 * Builds positional data sources for paging done tasks. Each page runs one query that joins task
 * to tag and keeps done, undeleted tasks whose title contains the search text. Rows are ordered by
 * the group column, then by done time descending, with LIMIT and OFFSET taken from the page
 * request. A failed query is logged and yields an empty page.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;
import androidx.room.RoomSQLiteQuery;

import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.data.db.entity.Task;
import com.fensalix.waterapp.feature.task.TaskListViewModel;
import timber.log.Timber;

import java.util.Collections;
import java.util.List;

/**
 * Pages of the done tasks whose title holds the search text, the latest done first within each
 * group of groupBy (tag or importance; by date the list is one run).
 */
public final class DoneTaskSourceFactory extends DataSource.Factory<Integer, Task> {
   private final WaterDoDatabase database;
   private final String search;
   private final String groupOrder;

   public DoneTaskSourceFactory(WaterDoDatabase database, String search, TaskListViewModel.GroupBy groupBy) {
      this.database = database;
      // A null search becomes empty, so the pattern is %% and every title matches.
      this.search = search == null ? "" : search;
      // The order prefix is chosen from fixed column names, not from user text, so it is
      // concatenated into the query. For example, TAG gives ORDER BY task_tag_id, task_done_at
      // DESC.
      this.groupOrder = groupBy == TaskListViewModel.GroupBy.TAG ? "task_tag_id, " : groupBy == TaskListViewModel.GroupBy.IMPORTANCE ? "task_importance, " : "";
   }

   @NonNull
   @Override
   public DataSource<Integer, Task> create() {
      return new PositionalDataSource<Task>() {
         @Override
         public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<Task> callback) {
            List<Task> tasks = load(params.requestedLoadSize, params.requestedStartPosition);
            // The first page starts at requestedStartPosition, and no total count is given.
            callback.onResult(tasks, params.requestedStartPosition);
         }

         @Override
         public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<Task> callback) {
            callback.onResult(load(params.loadSize, params.startPosition));
         }
      };
   }

   private List<Task> load(int limit, int offset) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM task INNER JOIN tag ON (task_tag_id = tag_id) WHERE task_done_at IS NOT NULL AND task_is_deleted = 0 AND task_title LIKE ? ORDER BY " + this.groupOrder + "task_done_at DESC LIMIT ? OFFSET ?", 3);
      // Any % or _ in the search text is not escaped and still acts as a wildcard.
      query.bindString(1, "%" + this.search + "%");
      query.bindLong(2, limit);
      query.bindLong(3, offset);
      try {
         // The query runs synchronously on the thread that paging calls the load on.
         return new TaskQueryCallable((TaskDaoImpl) this.database.taskDao(), query).call();
      } catch (Exception e) {
         Timber.e(e);
         return Collections.emptyList();
      }
   }
}
