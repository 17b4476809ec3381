package app.core;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Reads and writes the translations of the L10n database and the time each locale was updated.
 */
@Dao
public interface L10nDao {
   /** The translation of key in locale that the bucket updated after date, or null. */
   @Query("SELECT value FROM L10nEntity WHERE `key` = :key AND locale = :locale AND updated_at > :date")
   String getTranslation(String key, String locale, String date);

   @Query("SELECT * FROM L10nEntity")
   List<TranslationEntry> getAll();

   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void insertTranslations(List<TranslationEntry> entries);

   @Query("SELECT updated_at FROM L10nSupportLanguage WHERE language = :language")
   String getUpdatedAt(String language);

   @Query("INSERT OR REPLACE INTO L10nSupportLanguage (language, updated_at) VALUES (:language, :updatedAt)")
   void setUpdatedAt(String language, String updatedAt);
}
