/*
 * Groups three libGDX asset managers, each with its own file resolver, and the app's Resources, so
 * game code holds and disposes one object. The constructor registers the atlas loader on the
 * files-directory manager and queues the two ball textures on the APK manager. The textures are
 * only queued and become usable once that manager has loaded them.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Disposable;

/** The game's asset managers (APK assets, theme atlases in the files directory, APK textures) and the app's strings. */
public final class UniversalAssetManager implements Disposable {
    public static final String TEXTURE_BALL = "textures/bubble_pure.png";
    public static final String TEXTURE_BALL_LIGHT = "textures/bubble_light.png";

    public final Resources strings;
    public final AssetManager assets = new AssetManager(new InternalFileHandleResolver());
    public final AssetManager atlasAssets = new AssetManager(new LocalFileHandleResolver());
    public final AssetManager textureAssets = new AssetManager(new InternalFileHandleResolver());

    public UniversalAssetManager(Context context) {
        strings = context.getResources();
        // The atlas loader resolves paths with the local-file resolver of atlasAssets.
        atlasAssets.setLoader(AtlasAsset.class, new AtlasAsset.Loader(atlasAssets.getFileHandleResolver()));
        assets.load(TEXTURE_BALL, Texture.class);
        assets.load(TEXTURE_BALL_LIGHT, Texture.class);
    }

    @Override
    public void dispose() {
        // Disposing each manager also disposes whatever it has loaded.
        assets.dispose();
        atlasAssets.dispose();
        textureAssets.dispose();
    }
}
