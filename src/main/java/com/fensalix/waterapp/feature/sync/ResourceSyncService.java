/*
 * Android IntentService that fetches game resources (locations, characters, skins, collectables
 * and themes) from the CDN API, falling back to the REST API, and saves them locally. It can also
 * migrate stored data, and at the end it updates local locations against the REST copy.
 * onHandleIntent builds one Completable chain joined by andThen, so each step starts only after
 * the previous one completes. MigrationStepMapper steps are inserted after the character, skin and
 * collectable phases. Progress goes to the static stateSubject through the three reporter classes.
 * A preference key marks a migration in progress and is cleared only by the success callback.
 */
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
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.Context;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.rxkotlin.Singles;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;

public final class ResourceSyncService extends IntentService implements KoinComponent {

    public static final Companion Companion = new Companion(null);
    public static final KProperty1[] $$delegatedProperties;
    /**
     * Static and shared with the reporter classes; it is created in the static block already
     * holding Idle, so every subscriber immediately gets the current state.
     */
    public static final BehaviorSubject<State> stateSubject;
    public final Lazy databaseLazy$delegate;
    public final Api restApi;
    public final GameDataService cdnApi;
    public final Lazy preferenceManagerLazy$delegate;
    /**
     * Holds the sync subscription; onDestroy disposes it, which cancels any part of the chain
     * still running.
     */
    public final CompositeDisposable disposables;

    /**
     * Dependencies come from the root scope of GlobalContext.get().getKoin(); RetrofitClient is
     * looked up twice, once for each API field.
     */
    public ResourceSyncService() {
        super("ResourceSyncService");
        Scope _koinScope = GlobalContext.get().getKoin().getRootScope();
        // Only the provider is created here; the database is looked up on the first getDatabase
        // call.
        this.databaseLazy$delegate = LazyKt.lazy(new DatabaseProvider(_koinScope, null, null));
        RetrofitClient _retrofitClient = (RetrofitClient) GlobalContext.get().getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(RetrofitClient.class), null, null);
        // Both API objects are resolved eagerly at construction, unlike the database and the
        // preference manager.
        this.restApi = _retrofitClient.restApi;
        RetrofitClient _retrofitClient2 = (RetrofitClient) GlobalContext.get().getKoin().getRootScope().get(Reflection.getOrCreateKotlinClass(RetrofitClient.class), null, null);
        this.cdnApi = _retrofitClient2.cdnApi;
        Scope _koinScope3 = GlobalContext.get().getKoin().getRootScope();
        this.preferenceManagerLazy$delegate = LazyKt.lazy(new PreferenceManagerProvider(_koinScope3, null, null));
        this.disposables = new CompositeDisposable();
    }

    static {
        $$delegatedProperties = new KProperty1[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResourceSyncService.class), "database",
                "getDatabase()Lcom/fensalix/waterapp/data/db/WaterDoDatabase;")),
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResourceSyncService.class), "preferenceManager",
                "getPreferenceManager()Lcom/fensalix/waterapp/data/PreferenceManager;"))};
        BehaviorSubject<State> subject = BehaviorSubject.create();
        subject.onNext(State.Idle);
        stateSubject = subject;
    }

    /**
     * The Lazy resolves the database once per service instance; later calls return the same
     * object.
     */
    public final WaterDoDatabase getDatabase() {
        Lazy _lazy = this.databaseLazy$delegate;
        return (WaterDoDatabase) _lazy.getValue();
    }

    public final PreferenceManager getPreferenceManager() {
        Lazy _lazy = this.preferenceManagerLazy$delegate;
        return (PreferenceManager) _lazy.getValue();
    }

    @Override
    public Koin getKoin() {
        return GlobalContext.get().getKoin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here cancels the sync chain if it is still running when the service stops.
        this.disposables.dispose();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Marks a migration in progress; it is written before the chain is built and removed only
        // in the success callback.
        String key = "migration_processing";
        boolean migration;
        // A migration runs when requested by the intent or when a previous one did not finish
        if (!Intrinsics.areEqual(intent != null ? intent.getAction() : null, "ACTION_SYNC_WITH_DATA_MIGRATION")
                && !getPreferenceManager().getBoolean(key, false)) {
            // For example, the action ACTION_SYNC_WITH_DATA_MIGRATION gives true at once, while a
            // null action with no stored key gives false.
            migration = false;
        } else {
            migration = true;
        }
        if (migration) {
            // Stored before any work starts, so if this run fails the key stays true and the next
            // run migrates again.
            getPreferenceManager().putBoolean(key, true);
        }
        // Unlocking freemium location 1 comes first; onErrorComplete keeps its failure from
        // stopping the sync.
        Completable unlockFreemiumLocationsCompletable = restApi.unlockFreemiumLocation(1L).flatMap(
                new ResourceSyncMapper<>(this)).flatMapCompletable(FreemiumLocationsCompleter.INSTANCE).onErrorComplete();
        // Sources are tried in order: gzip CDN, plain CDN, then REST; the error reaches the
        // listeners and ends the chain only when all three fail.
        Completable locationsCompletable = cdnApi.getAllLocationsInGzip().onErrorResumeNext(cdnApi.getAllLocations()).onErrorResumeNext(restApi.getAllLocations())
                .flatMap(new LocationsResponseHandler<>(this)).flatMapCompletable(new LocationsSaver<>(this))
                .doOnSubscribe(LocationsSyncStartListener.INSTANCE).doOnComplete(LocationsSyncEndListener.INSTANCE).doOnError(LocationsSyncErrorListener.INSTANCE);
        locationsCompletable = unlockFreemiumLocationsCompletable.andThen(locationsCompletable);
        // Each character is saved by CharactersSaver; the false argument turns delayErrors off, so
        // the first failed save ends this step.
        Completable charactersCompletable = cdnApi.getAllCharactersInGzip().onErrorResumeNext(cdnApi.getAllCharacters()).onErrorResumeNext(restApi.getAllCharacters())
                .flattenAsObservable(CharactersResponseMapper.INSTANCE).flatMapCompletable(new CharactersSaver<>(this), false).doOnSubscribe(new CharactersSyncHandler<>(this));
        locationsCompletable = locationsCompletable.andThen(charactersCompletable);
        // Characters 1 and 2 are unlocked in sequence; a failure in the first skips the second,
        // and either failure is swallowed.
        Completable unlockFreemiumCharactersCompletable = restApi.unlockFreemiumCharacter(1L).andThen(restApi.unlockFreemiumCharacter(2L)).onErrorComplete();
        // toSingle emits the migration flag once the earlier steps complete; step 0 then migrates
        // character skins, or completes at once.
        Completable charactersMigrationStep = locationsCompletable.andThen(unlockFreemiumCharactersCompletable)
                .toSingle(new MigrationFlagCallable<>(0, migration)).flatMapCompletable(new MigrationStepMapper<>(0, this));
        Completable skinsCompletable = cdnApi.getAllCharacterSkinsInGzip().onErrorResumeNext(cdnApi.getAllCharacterSkins()).onErrorResumeNext(restApi.getAllCharacterSkins())
                .flatMap(new CharacterSkinsResponseHandler<>(this)).flatMapCompletable(new CharacterSkinsSaver<>(this))
                .doOnSubscribe(CharacterSkinsSyncStartListener.INSTANCE).doOnComplete(CharacterSkinsSyncEndListener.INSTANCE).doOnError(CharacterSkinsSyncErrorListener.INSTANCE);
        // Step 1 migrates collectables after skins are synced but before collectables are fetched.
        charactersMigrationStep = charactersMigrationStep.andThen(skinsCompletable)
                .toSingle(new MigrationFlagCallable<>(1, migration)).flatMapCompletable(new MigrationStepMapper<>(1, this));
        Completable collectablesCompletable = cdnApi.getAllCollectablesInGzip().onErrorResumeNext(cdnApi.getAllCollectables()).onErrorResumeNext(restApi.getAllCollectables())
                .flatMap(new CollectablesResponseHandler<>(this)).flatMapCompletable(new CollectablesSaver<>(this))
                .doOnSubscribe(CollectablesSyncStartListener.INSTANCE).doOnComplete(CollectablesSyncEndListener.INSTANCE).doOnError(CollectablesSyncErrorListener.INSTANCE);
        charactersMigrationStep = charactersMigrationStep.andThen(collectablesCompletable);
        // A failed unlock of theme 1 is ignored.
        Completable unlockThemeCompletable = restApi.unlockTheme(1L).onErrorComplete();
        // Step 2 migrates themes after collectables and the theme unlock, before themes are
        // synced.
        charactersMigrationStep = charactersMigrationStep.andThen(unlockThemeCompletable)
                .toSingle(new MigrationFlagCallable<>(2, migration)).flatMapCompletable(new MigrationStepMapper<>(2, this));
        Completable themesCompletable = cdnApi.getAllThemesInGzip().onErrorResumeNext(cdnApi.getAllThemes()).onErrorResumeNext(restApi.getAllThemes())
                .flatMap(new ThemesResponseHandler<>(this)).flatMapCompletable(new ThemesSaver<>(this))
                .doOnSubscribe(ThemesSyncStartListener.INSTANCE).doOnComplete(ThemesSyncEndListener.INSTANCE).doOnError(ThemesSyncErrorListener.INSTANCE);
        Completable resourceCompletable = charactersMigrationStep.andThen(themesCompletable);

        // Calling getDatabase here resolves the database now, while the chain is being built.
        WaterDoDatabase database = getDatabase();
        Api api = this.restApi;
        // Pairs the REST locations with the stored ones; because of the andThen below, this runs
        // only after the whole resource chain completes.
        Single locationsPair = Singles.INSTANCE.zip(api.getAllLocations(), database.locationDao().getAllLocations());
        // Each expanded item that passes LocationsUpdateFilter is updated by LocationsUpdater,
        // using both the database and the REST api.
        Completable locations = locationsPair.flatMap(LocationsPairHandler.INSTANCE).flattenAsObservable(LocationsPairMapper.INSTANCE)
                .filter(LocationsUpdateFilter.INSTANCE).flatMapCompletable(new LocationsUpdater<>(this, database, api));

        CompositeDisposable compositeDisposable = this.disposables;
        // State becomes Processing on subscribe, then Success and Idle on completion; any error
        // goes to ErrorStateReporter and leaves the migration key set.
        compositeDisposable.add(resourceCompletable.andThen(locations).doOnSubscribe(ProcessingStateReporter.INSTANCE).doOnComplete(SuccessStateReporter.INSTANCE).subscribe(new Action() {
            @Override
            public final void run() {
                // Runs after SuccessStateReporter; no other path here removes the key.
                if (migration) {
                    ResourceSyncService.this.getPreferenceManager().remove("migration_processing");
                }
            }
        }, ErrorStateReporter.INSTANCE));
    }

    /**
     * Sends an intent with no action, so a migration runs only if a stored key is still set.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, ResourceSyncService.class));
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
