package app.core;

import android.content.Context;

import androidx.room.RoomDatabase;

import fensalix.utils.stl10n.database.L10nDatabase;

public final class L10nDatabaseFactory extends LambdaBase implements Function2<KoinScope, ArgType, L10nDatabase> {
   public static final L10nDatabaseFactory INSTANCE = new L10nDatabaseFactory();

   public L10nDatabaseFactory() {
      super(2);
   }

   @Override
   public L10nDatabase invoke(KoinScope scope, ArgType parameters) {
      Context context = ScopeExtensions.androidContext(scope);
      Listeners listeners = Globals.listeners;
      // Builds the localisation Room database stored in fensalix_l10n.db. Each invoke returns a
      // new instance.
      RoomDatabase.Builder<L10nDatabase> builder = AppStatics.databaseBuilder(context, L10nDatabase.class, "fensalix_l10n.db");
      builder.j = false;
      builder.k = true;
      builder.h = true;
      return builder.build();
   }
}
