/*
 * Runs one of the three downloads that follow the basic atlas in AssetSync.loadTheme, chosen by
 * step. It receives the ThemeResource, fetches one file and emits that resource again, so the
 * steps can be chained with flatMap. The model and context fields are held as Object and cast to
 * ThemeRestModel and Context at each use.
 */
package app.core;

import android.content.Context;

import com.fensalix.waterapp.api.model.ThemeRestModel;

import java.io.File;

import app.core.Resource.ThemeResource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class ThemeDownloadMapper<T, R> implements Function {
    public final Object model;

    public final Object context;

    public final int step;

    public final boolean replace;

    // step 0: frame animations atlas, 1: background image, 2: config file
    public final Object apply(Object it) {
        try {
            // Step 0 is the frame animations atlas in files/theme/, step 1 the background image at
            // backgroundPath() and step 2 the config file at configPath(). Both paths are relative
            // to the files directory.
            switch (step) {
                case 0: {
                    ThemeResource it2 = (ThemeResource)it;
                    if (it2 == null) { Intrinsics.throwParameterIsNullException("it"); throw null; }

                    Single single = AssetSync.INSTANCE.downloadAtlas(((ThemeRestModel)model).getAtlasJsonUrl(), ((ThemeRestModel)model).getAtlasImageUrl(),
                            new File(((Context)context).getFilesDir(), "theme/"), it2.frameAnimationsAtlasFileName(), replace).toSingle(new ThemeFrameAnimationsCallable(it2));

                    return single;}
                case 1: {
                    ThemeResource it2 = (ThemeResource)it;
                    if (it2 == null) { Intrinsics.throwParameterIsNullException("it"); throw null; }

                    Single single = AssetSync.INSTANCE.downloadFile(((ThemeRestModel)model).getBackgroundImageUrl(),
                            new File(((Context)context).getFilesDir(), it2.backgroundPath()), replace).toSingle(new ThemeBackgroundCallable(it2));

                    return single;}
                case 2: {
                    ThemeResource it2 = (ThemeResource)it;
                    if (it2 == null) { Intrinsics.throwParameterIsNullException("it"); throw null; }

                    Single single = AssetSync.INSTANCE.downloadFile(((ThemeRestModel)model).getConfigFileUrl(),
                            new File(((Context)context).getFilesDir(), it2.configPath()), replace).toSingle(new ThemeConfigCallable(it2));

                    return single;}
                default:
                    // Any step other than 0, 1 or 2 throws NullPointerException. The catch below
                    // rethrows it, so the chain fails.
                    throw null;

            }
        } catch (Throwable e) {
            // Exceptions from the casts or downloads are rethrown undeclared, and flatMap delivers
            // them as onError.
            throw sneakyThrow(e);
        }
    }

    public ThemeDownloadMapper(int step, Object model, Object context, boolean replace) {
        this.step = step;
        this.model = model;
        this.context = context;
        this.replace = replace;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
