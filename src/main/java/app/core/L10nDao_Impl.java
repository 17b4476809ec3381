/*
 * Backs each L10nDao query with hand-bound SQLite statements on the given Room database. Reads go
 * through pooled RoomSQLiteQuery objects and a cursor, and the two single-value reads share
 * querySingleString. Writes run inside a database transaction. The insert adapter and the shared
 * update statement are built once in the constructor and reused by every call.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of {@link L10nDao}.
 */
public final class L10nDao_Impl implements L10nDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<TranslationEntry> __insertionAdapterOfTranslationEntry;
   private final SharedSQLiteStatement __preparedStmtOfSetUpdatedAt;

   public L10nDao_Impl(RoomDatabase __db) {
      this.__db = __db;
      // INSERT OR REPLACE lets a new row replace any stored row that clashes with it on a unique
      // constraint, so resending a translation overwrites it.
      this.__insertionAdapterOfTranslationEntry = new EntityInsertionAdapter<TranslationEntry>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `L10nEntity` (`key`,`locale`,`value`,`updated_at`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, TranslationEntry value) {
            stmt.bindString(1, value.getKey());
            stmt.bindString(2, value.getLocale());
            // Only the translation text may be stored as null; the key, locale and update time are
            // always bound as strings.
            if (value.getValue() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getValue());
            }
            stmt.bindString(4, value.getUpdatedAt());
         }
      };
      this.__preparedStmtOfSetUpdatedAt = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO L10nSupportLanguage (language, updated_at) VALUES (?, ?)";
         }
      };
   }

   @Override
   public String getTranslation(String key, String locale, String date) {
      // The date is compared as text; with the l10n date form, whose strings sort in date order,
      // this keeps only rows updated strictly after date.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT value FROM L10nEntity WHERE `key` = ? AND locale = ? AND updated_at > ?", 3);
      _statement.bindString(1, key);
      _statement.bindString(2, locale);
      _statement.bindString(3, date);
      return querySingleString(_statement);
   }

   @Override
   public List<TranslationEntry> getAll() {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM L10nEntity", 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
         final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
         final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
         // Column positions are looked up once by name before the loop, and the list is sized to
         // the row count; an empty table gives an empty list.
         final List<TranslationEntry> _result = new ArrayList<>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            _result.add(new TranslationEntry(_cursor.getString(_cursorIndexOfKey), _cursor.getString(_cursorIndexOfLocale),
                    _cursor.getString(_cursorIndexOfValue), _cursor.getString(_cursorIndexOfUpdatedAt)));
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public void insertTranslations(List<TranslationEntry> entries) {
      __db.assertNotSuspendingTransaction();
      // All entries go in one transaction: if any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls the whole batch back.
      __db.beginTransaction();
      try {
         __insertionAdapterOfTranslationEntry.insert(entries);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   @Override
   public String getUpdatedAt(String language) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT updated_at FROM L10nSupportLanguage WHERE language = ?", 1);
      _statement.bindString(1, language);
      return querySingleString(_statement);
   }

   @Override
   public void setUpdatedAt(String language, String updatedAt) {
      __db.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = __preparedStmtOfSetUpdatedAt.acquire();
      _stmt.bindString(1, language);
      _stmt.bindString(2, updatedAt);
      __db.beginTransaction();
      try {
         _stmt.executeInsert();
         __db.setTransactionSuccessful();
      } finally {
         // The statement is released in finally so the shared statement can be handed out again
         // even when the insert fails.
         __db.endTransaction();
         __preparedStmtOfSetUpdatedAt.release(_stmt);
      }
   }

   private String querySingleString(RoomSQLiteQuery _statement) {
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         // Reads only the first row; no row and a null value both give null.
         return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
      } finally {
         // The cursor is closed and the pooled query released even when reading throws.
         _cursor.close();
         _statement.release();
      }
   }
}
