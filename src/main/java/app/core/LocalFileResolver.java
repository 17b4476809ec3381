package app.core;

import com.badlogic.gdx.Files;

import java.util.Objects;

/**
 * Resolves names to Local-type Android file handles.
 */
public class LocalFileResolver implements ResourceResolver {
    @Override
    public Codec resolve(String name) {
        // Gdx.files must be set and be the Android implementation.
        Objects.requireNonNull((AndroidFiles) Gdx.files);
        // The name is resolved against local app storage.
        return new AndroidFileHandle(null, name, Files.FileType.Local);
    }
}
