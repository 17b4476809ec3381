package app.core;

import android.content.Context;

import com.fensalix.waterapp.api.model.ThemeRestModel;

import java.io.File;

import app.core.Resource.LocationResource;
import app.core.Resource.ThemeResource;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * Last step of loadLocation: it downloads the default theme's background image and then finishes
 * the chain with a LocationResourceCallable.
 */
public final class LocationBackgroundDownloader<T, R> implements Function {
    public Object apply(Object value) {
        try {
            Pair pair = (Pair)value;
            ThemeRestModel theme;
            ThemeResource resource;
            if (pair == null) {
                Intrinsics.throwParameterIsNullException("it");
                throw null;
            } else {
                // The pair carries the theme server model first and its ThemeResource second, as
                // passed on by ThemeAtlasDownloadStep.
                theme = (ThemeRestModel)pair.getFirst();
                resource = (ThemeResource)pair.getSecond();
            }

            // The image lands at filesDir plus resource.backgroundPath(). The callable receives
            // this downloader, through which the location's LocationResource is reachable, and
            // supplies the chain's final value.
            Single single = AssetSync.INSTANCE.downloadFile(theme.getBackgroundImageUrl(), new File(context.getFilesDir(), resource.backgroundPath()), replace).toSingle(new LocationResourceCallable(this));

            return single;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final Context context;

    public final boolean replace;

    public final LocationResource locationResource;

    public LocationBackgroundDownloader(Context context, boolean replace, LocationResource locationResource) {
        this.context = context;
        this.replace = replace;
        this.locationResource = locationResource;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
