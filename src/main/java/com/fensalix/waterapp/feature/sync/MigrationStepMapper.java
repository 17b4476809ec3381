package com.fensalix.waterapp.feature.sync;

import app.core.CharacterSkinDaoImpl;
import app.core.CharacterSkinsMigrationEndListener;
import app.core.CharacterSkinsMigrationErrorListener;
import app.core.CharacterSkinsMigrationHandler;
import app.core.CharacterSkinsMigrationMapper;
import app.core.CharacterSkinsMigrationStartListener;
import app.core.CharacterSkinsMigrator;
import app.core.CollectableDaoImpl;
import app.core.CollectablesMigrationErrorListener;
import app.core.CollectablesMigrationHandler;
import app.core.CollectablesMigrationMapper;
import app.core.CollectablesMigrationStartListener;
import app.core.CollectablesMigrator;
import app.core.MigrateCollectablesTask;
import app.core.ThemeDaoImpl;
import app.core.ThemeQueryCallable;
import app.core.ThemesMigrationHandler;
import app.core.ThemesMigrationMapper;
import app.core.ThemesMigrator;
import app.core.ak4;
import app.core.al;
import app.core.ll4;
import app.core.nm4;
import app.core.sp4;
import app.core.tk4;
import app.core.up4;
import app.core.xk;

/**
 * Builds the local migration for one step: 0 character skins, 1 collectables, 2 themes. target
 * must be a ResourceSyncService or the cast fails.
 */
public final class MigrationStepMapper<T, R> implements ll4 {
    public final int stepIndex;
    public final Object target;

    public MigrationStepMapper(int stepIndex, Object feature) {
        this.stepIndex = stepIndex;
        this.target = feature;
    }

    // Migrates the local data of the step only when a migration was requested
    @Override
    public final Object apply(Object it) {
        // Returned unchanged when the incoming flag is false, so the step adds no migration.
        ak4 completable = nm4.g;

        if (stepIndex != 0) {
            if (stepIndex != 1) {
                if (stepIndex != 2) {
                    // An index outside 0 to 2 throws NullPointerException here.
                    throw null;
                }
                // it is the Boolean from MigrationFlagCallable with the same index; any other type
                // fails the cast.
                if ((Boolean) it) {
                    ResourceSyncService resourceSyncService3 = (ResourceSyncService) target;
                    ThemeDaoImpl themeDao = (ThemeDaoImpl) resourceSyncService3.getDatabase().themeDao();
                    // Reads every stored theme; the query takes no bind arguments.
                    xk query = xk.g("SELECT * FROM theme", 0);
                    tk4 themes = al.b(new ThemeQueryCallable(themeDao, query));
                    completable = new up4<>(new sp4<>(themes, ThemesMigrationHandler.INSTANCE), ThemesMigrationMapper.INSTANCE)
                            .h(new ThemesMigrator<>(resourceSyncService3));
                }
                return completable;
            }

            if ((Boolean) it) {
                ResourceSyncService resourceSyncService = (ResourceSyncService) target;
                // Collectables are read from the local table, not from the network.
                tk4 collectables = ((CollectableDaoImpl) resourceSyncService.getDatabase().collectableDao()).getAll();
                completable = new up4<>(new sp4<>(collectables, CollectablesMigrationHandler.INSTANCE), CollectablesMigrationMapper.INSTANCE)
                        .h(new CollectablesMigrator<>(resourceSyncService)).h(CollectablesMigrationStartListener.INSTANCE)
                        .e(MigrateCollectablesTask.INSTANCE).f(CollectablesMigrationErrorListener.INSTANCE);
            }
            return completable;
        }

        if ((Boolean) it) {
            ResourceSyncService resourceSyncService2 = (ResourceSyncService) target;
            tk4 characterSkins = ((CharacterSkinDaoImpl) resourceSyncService2.getDatabase().characterSkinDao()).getAll();
            completable = new up4<>(new sp4<>(characterSkins, CharacterSkinsMigrationHandler.INSTANCE), CharacterSkinsMigrationMapper.INSTANCE)
                    .h(new CharacterSkinsMigrator<>(resourceSyncService2)).h(CharacterSkinsMigrationStartListener.INSTANCE)
                    .e(CharacterSkinsMigrationEndListener.INSTANCE).f(CharacterSkinsMigrationErrorListener.INSTANCE);
        }

        return completable;
    }
}
