/*
 * Keeps settings in one SQLite table, preference, where each key maps to one text value. The
 * database is opened through an SQLiteOpenHelper built from the given name and version. set writes
 * String.valueOf of any value with insert-or-replace, so writing a key again overwrites it. The
 * generic get reads that text and parses it back by the runtime type of the caller's default. The
 * typed getters and putters only wrap those two methods, and schema upgrades are passed to the
 * subclass through onUpgrade.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Key-value store in its own SQLite database; every value is kept as text and read back as the
 * type its default has.
 */
public abstract class BasePreferences {
   private final SQLiteOpenHelper helper;

   public BasePreferences(String name, int version, Context context) {
      this.helper = new SQLiteOpenHelper(context, name, null, version) {
         @Override
         public void onCreate(SQLiteDatabase db) {
            // key is the primary key, so a key has at most one row; this conflict is what lets
            // set's CONFLICT_REPLACE overwrite an existing value.
            db.execSQL("CREATE TABLE preference (key TEXT PRIMARY KEY NOT NULL, value TEXT)");
         }

         @Override
         public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only the version numbers are passed on, not the database handle.
            BasePreferences.this.onUpgrade(oldVersion, newVersion);
         }
      };
   }

   public abstract void onUpgrade(int oldVersion, int newVersion);

   public boolean canWrite() {
      return !this.helper.getWritableDatabase().isReadOnly();
   }

   /** The stored text, or null when the key has none. */
   public String get(String key) {
      try (Cursor cursor = this.helper.getReadableDatabase().rawQuery("SELECT value FROM preference WHERE key = ?", new String[]{key})) {
         return cursor.moveToFirst() ? cursor.getString(0) : null;
      }
   }

   @SuppressWarnings("unchecked")
   public <T> T get(String key, T defaultValue) {
      String value = get(key);
      // A missing key and a stored SQL NULL both arrive here as null and give back the default.
      if (value == null) {
         return defaultValue;
      } else if (defaultValue instanceof Boolean) {
         // Boolean.valueOf gives true only for "true" in any letter case, so stored text such as
         // "1" reads as false.
         return (T) Boolean.valueOf(value);
      } else if (defaultValue instanceof Integer) {
         // Integer.valueOf throws NumberFormatException on text that is not a whole number, for
         // example "1.5" read with an int default.
         return (T) Integer.valueOf(value);
      } else if (defaultValue instanceof Long) {
         return (T) Long.valueOf(value);
      } else if (defaultValue instanceof Float) {
         return (T) Float.valueOf(value);
      }
      // A String default, or any type not matched above, gets the raw stored text back unparsed.
      return (T) value;
   }

   public String getString(String key, String defaultValue) {
      return get(key, defaultValue);
   }

   public boolean getBoolean(String key, boolean defaultValue) {
      // The primitive default is boxed to Boolean, so T is Boolean and the Boolean branch parses
      // the text.
      return get(key, defaultValue);
   }

   public int getInt(String key, int defaultValue) {
      return get(key, defaultValue);
   }

   public long getLong(String key, long defaultValue) {
      return get(key, defaultValue);
   }

   public void set(String key, Object value) {
      ContentValues values = new ContentValues();
      values.put("key", key);
      // putInt("n", 5) stores "5", and getInt("n", 0) later parses it back to 5; a null value is
      // stored as SQL NULL and reads as the default.
      values.put("value", value == null ? null : String.valueOf(value));
      this.helper.getWritableDatabase().insertWithOnConflict("preference", null, values, SQLiteDatabase.CONFLICT_REPLACE);
   }

   public void putString(String key, String value) {
      set(key, value);
   }

   public void putBoolean(String key, boolean value) {
      set(key, value);
   }

   public void putInt(String key, int value) {
      set(key, value);
   }

   public void putLong(String key, long value) {
      set(key, value);
   }

   public void putFloat(String key, float value) {
      set(key, value);
   }

   public void remove(String key) {
      // Deleting a key that has no row leaves the table unchanged.
      this.helper.getWritableDatabase().delete("preference", "key = ?", new String[]{key});
   }
}
