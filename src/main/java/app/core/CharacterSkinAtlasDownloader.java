/*
 * Wraps the stored skin entity in a CharacterSkinResource and downloads the skin atlas into
 * files/character_skin/, under the file name the resource gives.
 */
package app.core;

import android.content.Context;

import com.fensalix.waterapp.api.model.CharacterSkinRestModel;
import com.fensalix.waterapp.data.db.entity.CharacterSkinEntity;

import java.io.File;

import app.core.Resource.CharacterSkinResource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class CharacterSkinAtlasDownloader<T, R> implements Function {
    public Object apply(Object it) {
        CharacterSkinEntity it2 = (CharacterSkinEntity)it;
        // it and it2 are the same object, so this check covers the cast value too.
        if (it == null) { Intrinsics.throwParameterIsNullException("it"); throw null; } else {
            CharacterSkinResource resource = new CharacterSkinResource(it2);
            // toSingle emits the resource only after both the atlas JSON and the image have been
            // handled, whether downloaded or skipped.
            Single single = AssetSync.INSTANCE.downloadAtlas(
                    model.getAtlasJsonUrl(), model.getAtlasImageUrl(), new File(context.getFilesDir(), "character_skin/"),
                    resource.atlasFileName(), replace).toSingle(new CharacterSkinResourceCallable(resource));

            return single;
        }
    }

    public final Context context;

    public final CharacterSkinRestModel model;

    public final boolean replace;

    public CharacterSkinAtlasDownloader(CharacterSkinRestModel model, Context context, boolean replace) {
        this.model = model;
        this.context = context;
        this.replace = replace;
    }
}
