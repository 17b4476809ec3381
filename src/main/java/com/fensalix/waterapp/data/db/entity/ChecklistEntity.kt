package com.fensalix.waterapp.data.db.entity

import com.google.gson.annotations.SerializedName as AlternateNames
import org.joda.time.DateTime

data class ChecklistEntity(
        @Transient var id: Long = 0,
        @AlternateNames("id") var serverId: Long? = null,
        @Transient var taskId: Long = 0,
        @AlternateNames("task_id") var taskServerId: Long? = null,
        @AlternateNames("is_checked") var isChecked: Boolean = false,
        @AlternateNames("title") var title: String = "",
        @AlternateNames("sort_index") var sortIndex: Int = 0,
        @AlternateNames("modified_time") var modifiedTime: DateTime = DateTime(),
        @AlternateNames("is_deleted") var isDeleted: Boolean = false,
        @Transient var syncTime: DateTime = DateTime(0)) {

    /**
     * Copies only taskId, isChecked and title. The ids, sortIndex and deletion flag reset,
     * modifiedTime becomes now and syncTime becomes zero, so the copy counts as a new item.
     */
    fun newCopy(): ChecklistEntity {
        return ChecklistEntity().let {
            it.taskId = this.taskId
            it.isChecked = this.isChecked
            it.title = this.title

            it
        }
    }
}
