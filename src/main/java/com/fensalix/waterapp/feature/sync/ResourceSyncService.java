package com.fensalix.waterapp.feature.sync;

import android.app.IntentService;
import android.content.Intent;

import com.fensalix.waterapp.data.db.WaterDoDatabase;

import app.core.Api;
import app.core.CharacterSkinsResponseHandler;
import app.core.CharacterSkinsSaver;
import app.core.CharacterSkinsSyncEndListener;
import app.core.CharacterSkinsSyncErrorListener;
import app.core.CharacterSkinsSyncStartListener;
import app.core.CharactersResponseMapper;
import app.core.CharactersSaver;
import app.core.CharactersSyncHandler;
import app.core.CollectablesResponseHandler;
import app.core.CollectablesSaver;
import app.core.CollectablesSyncEndListener;
import app.core.CollectablesSyncErrorListener;
import app.core.CollectablesSyncStartListener;
import app.core.FreemiumLocationsCompleter;
import app.core.GameDataService;
import app.core.LocationDaoImpl;
import app.core.LocationsPairHandler;
import app.core.LocationsPairMapper;
import app.core.LocationsResponseHandler;
import app.core.LocationsSaver;
import app.core.LocationsSyncEndListener;
import app.core.LocationsSyncErrorListener;
import app.core.LocationsSyncStartListener;
import app.core.LocationsUpdateFilter;
import app.core.LocationsUpdater;
import app.core.PreferenceManager;
import app.core.ResourceSyncMapper;
import app.core.RetrofitClient;
import app.core.ThemesResponseHandler;
import app.core.ThemesSaver;
import app.core.ThemesSyncEndListener;
import app.core.ThemesSyncErrorListener;
import app.core.ThemesSyncStartListener;
import app.core.ak4;
import app.core.cl4;
import app.core.cs4;
import app.core.eo5;
import app.core.fw4;
import app.core.gl4;
import app.core.gx4;
import app.core.jr4;
import app.core.l46;
import app.core.mv4;
import app.core.oo4;
import app.core.pv4;
import app.core.q36;
import app.core.rr4;
import app.core.sp4;
import app.core.t36;
import app.core.tk4;
import app.core.to4;
import app.core.tp4;
import app.core.up4;
import app.core.yv4;

/**
 * Pulls locations, characters, skins, collectables and themes into the local database, with an
 * optional migration of local rows between stages. Progress goes to the static stateSubject, so
 * every observer sees one shared state whichever service instance runs.
 */
public final class ResourceSyncService extends IntentService implements t36 {

    public static final Companion Companion = new Companion(null);
    public static final gx4[] $$delegatedProperties;
    /**
     * Static and shared by all instances; the static block puts Idle in before any sync runs.
     */
    public static final rr4<State> stateSubject;
    public final cs4 databaseLazy$delegate;
    public final Api restApi;
    public final GameDataService cdnApi;
    public final cs4 preferenceManagerLazy$delegate;
    public final cl4 disposables;

    /**
     * Dependencies come from the scope returned by eo5.Q(); RetrofitClient is looked up twice,
     * once for each API field.
     */
    public ResourceSyncService() {
        super("ResourceSyncService");
        l46 _koinScope = eo5.Q().b;
        this.databaseLazy$delegate = jr4.V1(new DatabaseProvider(_koinScope, null, null));
        RetrofitClient _retrofitClient = (RetrofitClient) eo5.Q().b.b(fw4.a(RetrofitClient.class), null, null);
        this.restApi = _retrofitClient.restApi;
        RetrofitClient _retrofitClient2 = (RetrofitClient) eo5.Q().b.b(fw4.a(RetrofitClient.class), null, null);
        this.cdnApi = _retrofitClient2.cdnApi;
        l46 _koinScope3 = eo5.Q().b;
        this.preferenceManagerLazy$delegate = jr4.V1(new PreferenceManagerProvider(_koinScope3, null, null));
        this.disposables = new cl4();
    }

    static {
        // Index 0 describes database and index 1 preferenceManager; getDatabase and
        // getPreferenceManager read these fixed indexes, so the order must stay.
        $$delegatedProperties = new gx4[]{fw4.e(new yv4(fw4.a(ResourceSyncService.class), "database",
                "getDatabase()Lcom/fensalix/waterapp/data/db/WaterDoDatabase;")),
                fw4.e(new yv4(fw4.a(ResourceSyncService.class), "preferenceManager",
                "getPreferenceManager()Lcom/fensalix/waterapp/data/PreferenceManager;"))};
        rr4<State> subject = new rr4<>();
        subject.f(State.Idle);
        stateSubject = subject;
    }

    public final WaterDoDatabase getDatabase() {
        cs4 _lazy = this.databaseLazy$delegate;
        gx4 property = $$delegatedProperties[0];
        return (WaterDoDatabase) _lazy.getValue();
    }

    public final PreferenceManager getPreferenceManager() {
        cs4 _lazy = this.preferenceManagerLazy$delegate;
        gx4 property = $$delegatedProperties[1];
        return (PreferenceManager) _lazy.getValue();
    }

    @Override
    public q36 getKoin() {
        // The same object the constructor resolves its dependencies from.
        return eo5.Q();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // IntentService calls this after its queued intents are handled; disposables holds the
        // subscription made in onHandleIntent.
        this.disposables.d();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // This key stays set from the start of a migrating run until the completion callback below
        // removes it.
        String key = "migration_processing";
        boolean migration;
        // A migration runs when requested by the intent or when a previous one did not finish
        if (!pv4.b(intent != null ? intent.getAction() : null, "ACTION_SYNC_WITH_DATA_MIGRATION")
                && !getPreferenceManager().getBoolean(key, false)) {
            migration = false;
        } else {
            migration = true;
        }
        // Written before any network work, so a run that stops early leaves the flag for the next
        // intent.
        if (migration) {
            getPreferenceManager().putBoolean(key, true);
        }
        // Each resource stage below requests the CDN gzip, CDN plain and REST endpoints for its
        // data and writes the result through its own saver.
        ak4 unlockFreemiumLocationsCompletable = new tp4<>(new sp4<>(restApi.unlockFreemiumLocation(1L),
                new ResourceSyncMapper<>(this)), FreemiumLocationsCompleter.INSTANCE).k();
        ak4 locationsCompletable = new tp4<>(new sp4<>(cdnApi.getAllLocationsInGzip().l(cdnApi.getAllLocations()).l(restApi.getAllLocations()),
                new LocationsResponseHandler<>(this)), new LocationsSaver<>(this))
                .h(LocationsSyncStartListener.INSTANCE).e(LocationsSyncEndListener.INSTANCE).f(LocationsSyncErrorListener.INSTANCE);
        locationsCompletable = unlockFreemiumLocationsCompletable.c(locationsCompletable);
        ak4 charactersCompletable = new to4<>(new up4<>(cdnApi.getAllCharactersInGzip().l(cdnApi.getAllCharacters()).l(restApi.getAllCharacters()),
                CharactersResponseMapper.INSTANCE), new CharactersSaver<>(this), false).h(new CharactersSyncHandler<>(this));
        locationsCompletable = locationsCompletable.c(charactersCompletable);
        ak4 unlockFreemiumCharactersCompletable = restApi.unlockFreemiumCharacter(1L).c(restApi.unlockFreemiumCharacter(2L)).k();
        // Step 0: the flag callable and mapper share index 0, so the character skins migration is
        // built only when migration is true; with false the mapper returns nm4.g instead.
        ak4 charactersMigrationStep = new tp4<>(locationsCompletable.c(unlockFreemiumCharactersCompletable)
                .q(new MigrationFlagCallable<>(0, migration)), new MigrationStepMapper<>(0, this));
        ak4 skinsCompletable = new tp4<>(new sp4<>(cdnApi.getAllCharacterSkinsInGzip().l(cdnApi.getAllCharacterSkins()).l(restApi.getAllCharacterSkins()),
                new CharacterSkinsResponseHandler<>(this)), new CharacterSkinsSaver<>(this))
                .h(CharacterSkinsSyncStartListener.INSTANCE).e(CharacterSkinsSyncEndListener.INSTANCE).f(CharacterSkinsSyncErrorListener.INSTANCE);
        // Step 1 wraps everything before it and migrates collectables under the same rule.
        charactersMigrationStep = new tp4<>(charactersMigrationStep.c(skinsCompletable)
                .q(new MigrationFlagCallable<>(1, migration)), new MigrationStepMapper<>(1, this));

        ak4 collectablesCompletable = new tp4<>(new sp4<>(cdnApi.getAllCollectablesInGzip().l(cdnApi.getAllCollectables()).l(restApi.getAllCollectables()),
                new CollectablesResponseHandler<>(this)), new CollectablesSaver<>(this))
                .h(CollectablesSyncStartListener.INSTANCE).e(CollectablesSyncEndListener.INSTANCE).f(CollectablesSyncErrorListener.INSTANCE);
        charactersMigrationStep = charactersMigrationStep.c(collectablesCompletable);
        ak4 unlockThemeCompletable = restApi.unlockTheme(1L).k();
        // Step 2 migrates themes. The index given to MigrationFlagCallable and MigrationStepMapper
        // must match and stay within 0 to 2, or they throw.
        charactersMigrationStep = new tp4<>(charactersMigrationStep.c(unlockThemeCompletable)
                .q(new MigrationFlagCallable<>(2, migration)), new MigrationStepMapper<>(2, this));
        ak4 themesCompletable = new tp4<>(new sp4<>(cdnApi.getAllThemesInGzip().l(cdnApi.getAllThemes()).l(restApi.getAllThemes()),
                new ThemesResponseHandler<>(this)), new ThemesSaver<>(this))
                .h(ThemesSyncStartListener.INSTANCE).e(ThemesSyncEndListener.INSTANCE).f(ThemesSyncErrorListener.INSTANCE);
        ak4 resourceCompletable = charactersMigrationStep.c(themesCompletable);

        WaterDoDatabase database = getDatabase();
        Api api = this.restApi;
        // Pairs the REST location list with the rows already stored; LocationsUpdater gets the
        // same database and api to apply changes.
        tk4 locationsPair = jr4.v3(api.getAllLocations(), ((LocationDaoImpl) database.locationDao()).getAll());
        ak4 locations = new oo4<>(new up4<>(new sp4<>(locationsPair, LocationsPairHandler.INSTANCE), LocationsPairMapper.INSTANCE),
                LocationsUpdateFilter.INSTANCE).h(new LocationsUpdater<>(this, database, api));

        cl4 compositeDisposable = this.disposables;
        // The first callback only clears the migration flag, and only when this run migrated; the
        // reporters publish the result and then return the subject to Idle.
        compositeDisposable.b(resourceCompletable.c(locations).h(ProcessingStateReporter.INSTANCE).i(SuccessStateReporter.INSTANCE).m(new gl4() {
            @Override
            public final void run() {
                if (migration) {
                    ResourceSyncService.this.getPreferenceManager().remove("migration_processing");
                }
            }
        }, ErrorStateReporter.INSTANCE));
    }

    public static final class Companion {
        /**
         * The marker argument is not used.
         */
        public Companion(mv4 marker) {}
    }
}
