package app.core

import androidx.room.ColumnInfo
import androidx.room.Entity

/** One stored translation: the string key, its locale, the text and when the bucket updated it. */
@Entity(tableName = "L10nEntity", primaryKeys = ["key", "locale"])
data class TranslationEntry(
  val key: String,
  val locale: String,
  val value: String?,
  @ColumnInfo(name = "updated_at") val updatedAt: String
)
