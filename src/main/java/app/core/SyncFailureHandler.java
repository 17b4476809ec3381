/*
 * Turns a sync error into an empty Maybe and may first delete the local checklist row. Upload
 * failures are always logged, and only HTTP 422 deletes the row. Remote-delete and update failures
 * are logged and delete the row only on HTTP 404. The owner must be a DataSyncService that
 * supplies the checklist DAO, and the checklist must be a ChecklistEntity whose id picks the row.
 * Returning MaybeEmpty lets the sync chain complete instead of failing.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;
import com.fensalix.waterapp.feature.sync.DataSyncService;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.maybe.MaybeEmpty;
import retrofit2.HttpException;
import timber.log.Timber;

/**
 * Error handler for sync calls. The kind picks the case: 0 is upload, 1 is remote delete and 2 is
 * update. Any other kind throws NullPointerException.
 */
public final class SyncFailureHandler<T, R> implements Function {
    public final int kind;
    /**
     * Cast only when a deletion happens, so a wrong type surfaces only for a matching status code.
     */
    public final Object owner;
    public final Object checklist;

    public SyncFailureHandler(int kind, Object owner, Object checklist) {
        this.kind = kind;
        this.owner = owner;
        this.checklist = checklist;
    }

    @Override
    public final Object apply(Object value) {
        // Each case that does not throw returns this same empty Maybe, whether a row was deleted
        // or not, so the error is swallowed.
        MaybeEmpty result = (MaybeEmpty) MaybeEmpty.INSTANCE;
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    throw null;
                }
                Throwable error = (Throwable) value;
                if (error == null) {
                    Intrinsics.throwParameterIsNullException("t");
                    throw null;
                }
                // Only 404 logs and deletes here; for example, a 500 or a network error passes
                // silently and leaves the row.
                if (error instanceof HttpException && ((HttpException) error).code() == 404) {
                    Timber.tag("SYNC-data").e(error, "Failed to update a task.");
                    DataSyncService service = (DataSyncService) owner;
                    ChecklistDao dao = service.getDatabase().checklistDao();
                    long checklistId = ((ChecklistEntity) checklist).getId();
                    ((ChecklistDaoImpl) dao).deleteById(checklistId);
                }
                return result;
            }
            Throwable error = (Throwable) value;
            if (error == null) {
                Intrinsics.throwParameterIsNullException("t");
                throw null;
            }
            if (error instanceof HttpException && ((HttpException) error).code() == 404) {
                Timber.tag("SYNC-data").e(error, "Failed to delete a checklist remotely.");
                DataSyncService service = (DataSyncService) owner;
                ChecklistDao dao = service.getDatabase().checklistDao();
                long checklistId = ((ChecklistEntity) checklist).getId();
                ((ChecklistDaoImpl) dao).deleteById(checklistId);
            }
            return result;
        }
        Throwable error = (Throwable) value;
        if (error == null) {
            Intrinsics.throwParameterIsNullException("t");
            throw null;
        }
        Timber.tag("SYNC-data").e(error, "Failed to upload a checklist.");
        // For uploads only 422 deletes; a 404 here is logged but keeps the row.
        if (error instanceof HttpException && ((HttpException) error).code() == 422) {
            DataSyncService service = (DataSyncService) owner;
            ChecklistDao dao = service.getDatabase().checklistDao();
            long checklistId = ((ChecklistEntity) checklist).getId();
            ((ChecklistDaoImpl) dao).deleteById(checklistId);
        }
        return result;
    }
}
