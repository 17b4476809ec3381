/*
 * Downloads and stores assets for themes, character skins, collectables and locations, each as a
 * lazy RxJava chain built from the small Function and OnSubscribe step classes in this package.
 * The public load methods check their arguments, then combine database writes, api calls and file
 * downloads under the app's files directory, and emit a resource object when the chain completes.
 * Every file transfer goes through downloadFile. Every atlas goes through downloadAtlas, which
 * fetches the JSON first because the image name is read from it. The static block reads Koin's
 * GlobalContext when the class initializes, so Koin must already be started before AssetSync is
 * first used.
 */
package app.core;

import android.content.Context;

import com.fensalix.waterapp.api.model.CharacterSkinRestModel;
import com.fensalix.waterapp.api.model.CollectableRestModel;
import com.fensalix.waterapp.api.model.LocationRestModel;
import com.fensalix.waterapp.api.model.ThemeRestModel;
import com.fensalix.waterapp.data.db.WaterDoDatabase;
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;
import com.fensalix.waterapp.data.db.entity.CollectableEntity;
import com.fensalix.waterapp.data.db.entity.LocationEntity;
import com.fensalix.waterapp.data.db.entity.ThemeEntity;

import com.fensalix.util.atlas.AtlasLoader;

import java.io.File;
import java.io.IOException;

import app.core.Resource.CharacterSkinResource;
import app.core.Resource.CollectableResource;
import app.core.Resource.LocationResource;
import app.core.Resource.ThemeResource;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.Completable;
import io.reactivex.Single;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;
import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;

public final class AssetSync implements KoinComponent {


    /**
     * Singleton that the step classes call back into for downloadFile and downloadAtlas.
     */
    public static final AssetSync INSTANCE = new AssetSync();

    public static final KProperty1[] atlasLoaderDelegates = new KProperty1[] { Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AssetSync.class), "atlasLoader", "getAtlasLoader()Lcom/fensalix/util/atlas/AtlasLoader;")) };
    /**
     * Resolved on its first getValue, which AtlasDownloader triggers when it reads an atlas JSON.
     * Kotlin's lazy is synchronized by default, so every thread shares one AtlasLoader.
     */
    public static final Lazy atlasLoaderLazy;

    static {
        Scope scopeHandle = GlobalContext.get().getKoin().getRootScope();
        atlasLoaderLazy = LazyKt.lazy(new Function0<AtlasLoader>() {
            @Override
            public final AtlasLoader invoke() {
                return (AtlasLoader) scopeHandle.get(Reflection.getOrCreateKotlinClass(AtlasLoader.class), null, null);
            }
        });
    }

    /**
     * Each null check ends in a throw, so a bad argument fails at call time, not on subscribe. The
     * basic atlas is downloaded first, then ThemeDownloadMapper steps 0, 1 and 2 fetch the frame
     * animations atlas, the background image and the config file. Each step passes the same
     * ThemeResource on, and a failure in one stops the later ones.
     */
    public final Single<ThemeResource> loadTheme(Context context, ThemeRestModel theme, ThemeEntity artifact, boolean replace) {
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        if (theme == null) {
            Intrinsics.throwParameterIsNullException("theme");
            throw null;
        }


        ThemeResource r = new ThemeResource(artifact);

        // toSingle turns the completed basic atlas download into the ThemeResource built above,
        // which seeds the flatMap chain.
        Single basicAtlas = downloadAtlas(theme.getBasicAtlasJsonUrl(), theme.getBasicAtlasImageUrl(),
                new File(context.getFilesDir(), "theme/"), r.basicAtlasFileName(), replace).toSingle(new ThemeResourceCallable<>(r));
        Single frameAnimationsAtlas = basicAtlas.flatMap(new ThemeDownloadMapper<>(0, theme, context, replace));
        Single backgroundImage = frameAnimationsAtlas.flatMap(new ThemeDownloadMapper<>(1, theme, context, replace));
        Single configFile = backgroundImage.flatMap(new ThemeDownloadMapper<>(2, theme, context, replace));
        return configFile;

    }

    /**
     * Fetches all characters, picks the one whose gid matches the skin's character gid and inserts
     * it. Only then does it insert the skin row and download the skin atlas into
     * files/character_skin/. With no matching character, CharacterMatcher throws
     * IllegalArgumentException and the Single fails before any skin row is written.
     */
    public final Single<CharacterSkinResource> loadCharacterSkin(Context context, WaterDoDatabase database, Api api,
                                                                CharacterSkinRestModel characterSkin, CharacterSkinEntity artifact, boolean replace) {
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        if (database == null) {
            Intrinsics.throwParameterIsNullException("database");
            throw null;
        }
        if (api == null) {
            Intrinsics.throwParameterIsNullException("api");
            throw null;
        }

        Completable characterSaved = api.getAllCharacters().flatMap(new CharacterMatcher<>(characterSkin)).flatMapCompletable(new CharacterSaver<>(database));
        CharacterSkinCreator creator = new CharacterSkinCreator<>(characterSkin, null, database);
        Single single = characterSaved.andThen(Single.create(creator)).flatMap(new CharacterSkinAtlasDownloader<>(characterSkin, context, replace));
        return single;


    }

    /**
     * Downloads no files: Single.create defers the insert until subscription, and the Single emits
     * the CollectableResource built from the inserted entity.
     */
    public final Single<CollectableResource> loadCollectable(Context context, WaterDoDatabase database,
                                                            CollectableRestModel collectable, CollectableEntity artifact) {
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        if (database == null) {
            Intrinsics.throwParameterIsNullException("database");
            throw null;
        }

        CollectableCreator creator = new CollectableCreator<>(collectable, null, database);
        Single single = Single.create(creator);
        return single;
    }

    public final Single<LocationResource> loadLocation(Context context, WaterDoDatabase database, Api api,
                                                      LocationRestModel location, LocationEntity artifact, boolean replace) {
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        }
        if (database == null) {
            Intrinsics.throwParameterIsNullException("database");
            throw null;
        }
        if (api == null) {
            Intrinsics.throwParameterIsNullException("api");
            throw null;
        }
        if (location == null) {
            Intrinsics.throwParameterIsNullException("location");
            throw null;
        }

        // The entity starts from the server model, keeps the stored seen flag when an artifact is
        // given (false otherwise) and is marked unlocked in every case.
        LocationEntity entity = LocationEntity.Companion.from(location);
        entity.setSeen(artifact != null ? artifact.isSeen() : false);
        entity.setUnlocked(true);
        LocationResource resource = new LocationResource(entity);
        LocationDao locationDao = database.locationDao();
        // The update runs first, and LocationInserter inserts only when it reports zero changed
        // rows, so one row results either way.
        LocationUpdateCallable update = new LocationUpdateCallable(locationDao, entity);
        // Store the location, refresh related data, then download the location atlas and its default theme.
        Single single = Single.fromCallable(update).flatMap(new LocationInserter<>(database, entity)).flatMap(new LocationDataCombiner<>(api))
                .flatMapCompletable(new LocationResultHandler<>(entity, context, replace))
                .andThen(downloadAtlas(location.getAtlasJsonUrl(), location.getAtlasImageUrl(), new File(context.getFilesDir(), "location/"),
                        resource.basicAtlasFileName(), replace))
                .andThen(api.getAllThemes()).flatMap(new DefaultThemeResolver<>(location, database))
                .flatMap(new ThemeAtlasDownloader<>(context, replace)).flatMap(new ThemeAtlasDownloadStep<>(context, replace))
                .flatMap(new LocationBackgroundDownloader<>(context, replace, resource));
        return single;

    }

    /**
     * The path is relative to getFilesDir(): "theme/a.png" resolves to filesDir/theme/a.png.
     */
    public final File resolveFile(String path, Context context) {
        File file = new File(context.getFilesDir(), path);
        return file;
    }

    /**
     * FileExistsCheck turns replace into a skip flag. With replace=false and the file present, the
     * download is skipped; with replace=false and the file missing, it downloads; with
     * replace=true, it always downloads. Nothing runs until subscription.
     */
    public final Completable downloadFile(String configUrl, File configFile, boolean replace) throws IOException {
        Completable configFileSingle = Single.just(replace).flatMap(new FileExistsCheck<>(configFile)).flatMapCompletable(new FileDownloader<>(configUrl, configFile));
        return configFileSingle;
    }

    /**
     * The JSON is written to rootDir/jsonFileName first. Then AtlasDownloader reads that JSON's
     * meta image name and downloads the image into the same directory. In the reverse order there
     * would be no JSON to read. The same replace flag governs both files.
     */
    public final Completable downloadAtlas(String jsonUrl, String imageUrl, File rootDir, String jsonFileName, boolean replace) {
        try {
            File jsonFile = new File(rootDir, jsonFileName);
            Completable completable = downloadFile(jsonUrl, jsonFile, replace).andThen(
                    Completable.create(new AtlasDownloader(imageUrl, rootDir, jsonFile, replace)));
            Intrinsics.checkNotNullExpressionValue(completable, "downloadFile(configUrl, \u2026     })\n                }");
            return completable;
        } catch (IOException e) {
            // The IOException declared by downloadFile is rethrown unchanged but undeclared, so
            // this method's signature carries no checked exception.
            throw sneakyThrow(e);
        }
    }

    /**
     * This is the same GlobalContext.get().getKoin() object whose root scope supplies the atlas
     * loader.
     */
    public Koin getKoin() {
        return GlobalContext.get().getKoin();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable escapes.
        // The RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
