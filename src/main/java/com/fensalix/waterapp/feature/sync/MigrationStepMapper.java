/*
 * Maps the migration flag emitted after a sync step to the Completable that migrates one kind of
 * stored data: step 0 handles character skins, step 1 collectables and step 2 themes. When the
 * flag is false it returns an already completed Completable, so the chain moves straight on.
 * Otherwise it reads all rows of that kind from the Room database of the target
 * ResourceSyncService. It then expands the result into single items and runs a per-item migrator
 * through flatMapCompletable. Start, end and error listeners are attached to the skin and
 * collectable migrations.
 */
package com.fensalix.waterapp.feature.sync;

import app.core.CharacterSkinsMigrationEndListener;
import app.core.CharacterSkinsMigrationErrorListener;
import app.core.CharacterSkinsMigrationHandler;
import app.core.CharacterSkinsMigrationMapper;
import app.core.CharacterSkinsMigrationStartListener;
import app.core.CharacterSkinsMigrator;
import app.core.CollectablesMigrationErrorListener;
import app.core.CollectablesMigrationHandler;
import app.core.CollectablesMigrationMapper;
import app.core.CollectablesMigrationStartListener;
import app.core.CollectablesMigrator;
import app.core.MigrateCollectablesTask;
import app.core.ThemeDaoImpl;
import app.core.ThemesMigrationHandler;
import app.core.ThemesMigrationMapper;
import app.core.ThemesMigrator;
import androidx.room.RxRoom;
import app.core.ThemeCallable;
import androidx.room.RoomSQLiteQuery;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class MigrationStepMapper<T, R> implements Function {
    /**
     * Chooses the data kind; only 0, 1 and 2 are handled, and any other value throws.
     */
    public final int stepIndex;
    /**
     * Cast to ResourceSyncService without a check, then used both for its database and as the
     * argument to each migrator.
     */
    public final Object target;

    public MigrationStepMapper(int stepIndex, Object feature) {
        this.stepIndex = stepIndex;
        this.target = feature;
    }

    // Migrates the local data of the step only when a migration was requested
    @Override
    public final Object apply(Object it) {
        // Result when the flag is false: completes at once without touching the database.
        Completable completable = Completable.complete();

        if (stepIndex != 0) {
            if (stepIndex != 1) {
                if (stepIndex != 2) {
                    throw null;
                }
                // The input is the Boolean emitted by MigrationFlagCallable; any other type would
                // fail this cast.
                if ((Boolean) it) {
                    ResourceSyncService resourceSyncService3 = (ResourceSyncService) target;
                    ThemeDaoImpl themeDao = (ThemeDaoImpl) resourceSyncService3.getDatabase().themeDao();
                    // Themes are read through a raw Room query with no bind arguments, which
                    // RxRoom wraps into a Single that runs ThemeCallable on subscribe.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM theme", 0);
                    Single themes = RxRoom.createSingle(new ThemeCallable(themeDao, query));
                    // Unlike steps 0 and 1, this chain has no start, end or error listeners.
                    completable = themes.flatMap(ThemesMigrationHandler.INSTANCE).flattenAsObservable(ThemesMigrationMapper.INSTANCE)
                            .flatMapCompletable(new ThemesMigrator<>(resourceSyncService3));
                }
                return completable;
            }

            if ((Boolean) it) {
                ResourceSyncService resourceSyncService = (ResourceSyncService) target;
                Single collectables = resourceSyncService.getDatabase().collectableDao().getAll();
                completable = collectables.flatMap(CollectablesMigrationHandler.INSTANCE).flattenAsObservable(CollectablesMigrationMapper.INSTANCE)
                        .flatMapCompletable(new CollectablesMigrator<>(resourceSyncService)).doOnSubscribe(CollectablesMigrationStartListener.INSTANCE)
                        .doOnComplete(MigrateCollectablesTask.INSTANCE::run).doOnError(CollectablesMigrationErrorListener.INSTANCE);
            }
            return completable;
        }

        if ((Boolean) it) {
            ResourceSyncService resourceSyncService2 = (ResourceSyncService) target;
            Single characterSkins = resourceSyncService2.getDatabase().characterSkinDao().getAllCharacterSkins();
            completable = characterSkins.flatMap(CharacterSkinsMigrationHandler.INSTANCE).flattenAsObservable(CharacterSkinsMigrationMapper.INSTANCE)
                    .flatMapCompletable(new CharacterSkinsMigrator<>(resourceSyncService2)).doOnSubscribe(CharacterSkinsMigrationStartListener.INSTANCE)
                    .doOnComplete(CharacterSkinsMigrationEndListener.INSTANCE).doOnError(CharacterSkinsMigrationErrorListener.INSTANCE);
        }

        return completable;
    }
}
