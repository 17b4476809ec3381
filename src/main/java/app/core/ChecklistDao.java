/*
 * Declares the checklist table's operations: an insert that returns the new row id, an update
 * matched by row id, and a read of all rows as a Single.
 */
package app.core;

import com.fensalix.waterapp.data.db.entity.ChecklistEntity;

import java.util.List;

import io.reactivex.Single;

/**
 * Data access for the checklist table.
 */
public interface ChecklistDao {
    long insert(ChecklistEntity checklist);

    void update(ChecklistEntity checklist);

    Single<List<ChecklistEntity>> getAllChecklists();
}
