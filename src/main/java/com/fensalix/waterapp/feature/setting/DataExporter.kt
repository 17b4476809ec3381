/*
 * Writes a list of tasks to a CSV file in the app cache and returns a content URI for sharing it.
 * exportToCsv takes column names from buildRowFields applied to an empty Task, then calls
 * buildRowFields for each task, so headers and values always share one order. Values pass through
 * csvField for quoting. The URI is produced by FileProvider under the authority packageName plus
 * ".fileprovider".
 */
package com.fensalix.waterapp.feature.setting

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.Task
import app.isRepeating
import app.resolveTag
import java.io.File
import java.io.FileWriter
import org.joda.time.DateTime

class DataExporter(private val context: Context) {

    fun exportToCsv(tasks: List<Task>): Uri {
        // 建立 CSV 檔案於 cacheDir
        val csvFile = File(context.cacheDir, "waterdo_data_export_${DateTime.now()}.csv")
        // use closes the writer even if building a row throws, so the file is flushed and closed
        // before the URI is created.
        FileWriter(csvFile).use { writer ->
            // 處理表頭
            val headerDetail = buildRowFields(Task())
            val headers = headerDetail.map { it.first }
            writer.appendLine(headers.joinToString(","))

            // 處理資料行
            val rows = tasks.map { task ->
                buildRowFields(task).map { it.second }
            }
            // One line per task, in input order. Values containing commas, quotes or line breaks
            // are quoted; commas separate them.
            rows.forEach { rowValues ->
                writer.appendLine(rowValues.joinToString(",") { csvField(it) })
            }
        }

        // 透過 FileProvider 產生可分享的 URI
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", csvFile)
    }

    /**
     * Doubles embedded quotes and wraps the value in quotes when needed; for example He said "hi",
     * now becomes "He said ""hi"", now", while plain text passes through unchanged.
     */
    private fun csvField(value: String): String =
        if (value.any { it == ',' || it == '"' || it == '\n' || it == '\r' }) {
            "\"" + value.replace("\"", "\"\"") + "\""
        } else {
            value
        }

    /**
     * The position of each pair here sets the column order for both the header and the data rows.
     */
    fun buildRowFields(task: Task): List<Pair<String, String>> {
        val title = task.title
        val tagName = resolveTag(context, task).name
        val memo = task.memo
        // Tasks without a due date get empty Due Date and Reminder Time cells.
        val taskDate = task.dueDate?.toLocalDate()?.toString() ?: ""
        val reminderTime =
            if (task.dueDate != null && task.hasReminder) task.dueDate?.toLocalTime()?.toString() ?: "" else ""
        val isRecurrenceActive = isRepeating(task.repeatRule).toString()
        val completedAt = task.completedAt?.toString() ?: ""
        val createdAt = task.createdAt.toString()
        val lastModifiedAt = task.updatedAt.toString()

        return listOf(
            "Title" to title,
            "Tag Name" to tagName,
            "Memo" to memo,
            "Due Date" to taskDate,
            "Reminder Time" to reminderTime,
            "Is Repeating" to isRecurrenceActive,
            "Completed At" to completedAt,
            "Created At" to createdAt,
            "Last Modified At" to lastModifiedAt
        )
    }
}
