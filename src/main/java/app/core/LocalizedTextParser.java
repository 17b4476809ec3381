/*
 * Asset loader that builds an I18NBundle in two steps: loadAsync creates the bundle from the file
 * and keeps it in textDecoder, and loadSync hands it back and clears the field. The locale comes
 * from Options or falls back to the default locale, and the charset comes from Options or falls
 * back to UTF-8. One field carries the bundle between the two calls, so the pair of calls for one
 * asset must not interleave with another asset's.
 */
package app.core;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import java.util.Locale;

public class LocalizedTextParser extends AsynchronousAssetLoader {
   public I18NBundle textDecoder;

   public LocalizedTextParser (FileHandleResolver resolver) {
      super(resolver);
   }

   @Override
   public Array getDependencies (String key, FileHandle file, AssetLoaderParameters parserParameters) {
      Options options = (Options)parserParameters;
      // No dependencies: the bundle is built from this one file.
      return null;
   }

   @Override
   public void loadAsync (AssetManager assetManager, String key, FileHandle file, AssetLoaderParameters parserParameters) {
      Options options = (Options)parserParameters;
      // Clearing the field first means a failed createBundle leaves no stale bundle from an
      // earlier load.
      this.textDecoder = null;
      Locale locale;
      if (parserParameters == null) {
         locale = Locale.getDefault();
      } else {
         Locale optionLocale = options.locale;
         locale = optionLocale == null ? Locale.getDefault() : optionLocale;
      }

      String charsetName = (String)(options == null ? null : options.charsetName);
      if (charsetName == null) {
         this.textDecoder = I18NBundle.createBundle(file, locale, "UTF-8");
      } else {
         this.textDecoder = I18NBundle.createBundle(file, locale, charsetName);
      }

   }

   @Override
   public Object loadSync (AssetManager assetManager, String key, FileHandle file, AssetLoaderParameters parserParameters) {
      I18NBundle bundle = this.textDecoder;
      // Dropping the reference keeps the loader from holding the bundle after it is handed back.
      this.textDecoder = null;
      return bundle;
   }

   public static class Options extends AssetLoaderParameters<I18NBundle> {
      public Locale locale;
      public String charsetName;
   }
}
