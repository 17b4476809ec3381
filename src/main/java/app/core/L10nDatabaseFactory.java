/*
 * Koin definition that builds the localisation Room database from the Android context held by the
 * Koin scope, reached through the shared INSTANCE.
 */
package app.core;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import fensalix.utils.stl10n.database.L10nDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * The Koin definition of the L10n database.
 */
public final class L10nDatabaseFactory extends Lambda<L10nDatabase> implements Function2<Scope, DefinitionParameters, L10nDatabase> {
   public static final L10nDatabaseFactory INSTANCE = new L10nDatabaseFactory();

   public L10nDatabaseFactory() {
      // The 2 is the function's arity, matching Function2 with a scope and parameters.
      super(2);
   }

   @Override
   public L10nDatabase invoke(Scope scope, DefinitionParameters parameters) {
      // Reads the context registered with Koin for this scope; invoke depends on it being set up
      // there.
      Context context = ModuleExtKt.androidContext(scope);
      // Builds the localisation Room database stored in fensalix_l10n.db. Each invoke returns a
      // new instance.
      RoomDatabase.Builder<L10nDatabase> builder = Room.databaseBuilder(context, L10nDatabase.class, "fensalix_l10n.db");
      // When no migration path exists between schema versions, Room drops and recreates the
      // tables, so stored localisations are lost instead of the open failing.
      builder.fallbackToDestructiveMigration();
      // Turns off Room's check that throws when a query runs on the main thread, so callers may
      // query from the UI thread.
      builder.allowMainThreadQueries();
      return builder.build();
   }
}
