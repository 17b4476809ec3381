/*
 * Holds one checklist item as both a local record and a JSON payload. Fields marked Transient stay
 * local and are skipped by Gson, while annotated fields map to server keys, with serverId read
 * from the JSON "id".
 */
package com.fensalix.waterapp.data.db.entity

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class ChecklistEntity(
        @Transient var id: Long = 0,
        @SerializedName("id") var serverId: Long? = null,
        @Transient var taskId: Long = 0,
        @SerializedName("task_id") var taskServerId: Long? = null,
        @SerializedName("is_checked") var isChecked: Boolean = false,
        @SerializedName("title") var title: String = "",
        @SerializedName("sort_index") var sortIndex: Int = 0,
        @SerializedName("modified_time") var modifiedTime: DateTime = DateTime(),
        @SerializedName("is_deleted") var isDeleted: Boolean = false,
        @Transient var syncTime: DateTime = DateTime(0)) {

    /**
     * Copies only taskId, isChecked and title, so the copy gets id 0, no serverId, sortIndex 0,
     * isDeleted false, a modifiedTime of its own creation and syncTime at the epoch.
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
