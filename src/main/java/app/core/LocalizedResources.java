/*
 * Serves app strings from a localization database first and from the packaged resources second.
 * getText maps a resource id to its entry name and asks lookupTranslation for a translation in the
 * configuration's locale. Without one it falls back to the normal resource text, then to the entry
 * name or the numeric id; both getString overloads build on getText. Lookups check two static
 * caches before querying the database under its read lock, and a locale change empties both
 * caches.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.LruCache;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import fensalix.utils.stl10n.database.L10nDatabase;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.N;

/**
 * This is an implementation of {@link Resources} that can lookup strings in the l10n database
 * before falling back to the parent implementation.
 */
public final class LocalizedResources extends Resources {

    public final Context context;

    public static final LocalizedResources NONE = null;
    /**
     * Locale string the static caches currently belong to; each lookup compares against it, so the
     * caches only ever hold entries for one locale.
     */
    public static String currentLocale;
    /**
     * Checked before stringCache on every lookup and cleared whenever the locale changes.
     */
    public static Map<String, String> translationCache = new HashMap<>();

    @SuppressWarnings({"TypeMayBeWeakened", "WeakerAccess"})
    public LocalizedResources(Context context, AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
        this.context = context;
    }

    // Weighs entries by the length of the translated text.
    public static final LruCache<String, String> stringCache = new LruCache<String, String>(1024) {
        @Override
        public int sizeOf(String key, String value) {
            if (key == null) {
                Intrinsics.checkNotNullParameter(key, "key");
                throw null;
            }

            if (value == null) {
                Intrinsics.checkNotNullParameter(value, "value");
                throw null;
            }

            // The 1024 capacity therefore counts characters, not entries: translations of 400, 400
            // and 300 characters total 1100, so the least recently used 400-character entry is
            // evicted, leaving 700.
            return value.length();
        }
    };

    /**
     * Returns the translation for a resource entry name in the configuration's primary locale, or
     * null when only an empty or missing translation exists, so the caller can fall back.
     */
    public final String lookupTranslation(String key) {
        final Locale resLocale;

        // API 24 and later expose a locale list whose first entry is used; older versions only
        // offer the single deprecated locale field.
        if (SDK_INT >= N) {
            final Configuration cfg = getConfiguration();
            Locale locale = cfg.getLocales().get(0);
            resLocale = locale;
        } else {
            resLocale = getConfiguration().locale;
        }

        final String localeString = L10nExtensionsKt.localeToString(resLocale);

        if (!Intrinsics.areEqual(localeString, currentLocale)) {
            if (localeString == null) {
                Intrinsics.checkNotNullParameter(localeString, "localeString");
                throw null;
            }

            // The locale changed: drop everything cached for the previous one.
            stringCache.trimToSize(-1);
            translationCache.clear();
            currentLocale = localeString;
        }

        String translation = translationCache.get(key);

        if (translation == null) {
            translation = stringCache.get(key);
        }

        if (translation == null) {
            String locale = L10nExtensionsKt.localeToString(resLocale);
            // A set referenceDate replaces today's date in the database query.
            String date = L10nConfig.referenceDate;
            if (date == null) {
                date = L10nExtensionsKt.formatDate(new Date());
            }
            if (context == null) {
                Intrinsics.checkNotNullParameter(context, "context");
                throw null;
            }
            if (locale == null) {
                Intrinsics.checkNotNullParameter(locale, "locale");
                throw null;
            }

            // Taken for reading, so several lookups can query at once; the DAO comes from the Koin
            // root scope, and a missing Koin application fails with IllegalArgumentException while
            // the lock is still released by finally.
            ReentrantReadWriteLock lock = L10nDatabase.lock;
            lock.readLock().lock();
            try {
                KoinApplication application = L10nKoinContext.koinApp;
                Koin container = application != null ? application.getKoin() : null;
                if (container == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                translation = ((L10nDao) container.getRootScope().get(
                        Reflection.getOrCreateKotlinClass(L10nDao.class), null, null))
                        .getTranslation(key, locale, date);
            } finally {
                lock.readLock().unlock();
            }
            // A null result becomes the empty string, which is never stored in stringCache, so a
            // key with no translation queries the database again on every call.
            if (translation == null) {
                translation = "";
            }

            if (!StringsKt.equals(translation, "", false)) {
                stringCache.put(key, translation);
            }
        }

        // Empty results are reported as null, whichever source they came from.
        return !StringsKt.equals(translation, "", false) ? translation : null;
    }

    @Override
    public String getString(int id) {
        return getText(id).toString();
    }
    
    @Override
    public CharSequence getText(int id) {
        CharSequence translation;
        String key;

        try {
            key = getResourceEntryName(id);

            try {
                Intrinsics.checkExpressionValueIsNotNull(key, "key");
                CharSequence characterSequence;
                characterSequence = lookupTranslation(key);
                if (characterSequence == null) {
                    characterSequence = super.getText(id);
                    Intrinsics.checkExpressionValueIsNotNull(characterSequence, "super.getText(id)");
                }

                translation = characterSequence;
            } catch (Resources.NotFoundException err) {
                Intrinsics.checkExpressionValueIsNotNull(key, "key");
                translation = key;
            }
        } catch (Resources.NotFoundException err) {
            key = String.valueOf(id);
            translation = key;
        }

        return translation;
    }

    @Override
    public String getString(int id, Object... formatArgs) {
        if (formatArgs == null) {
            Intrinsics.checkNotNullParameter(formatArgs, "formatArgs");
            throw null;
        }

        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");

        String format = getText(id).toString();
        Object[] newargs = Arrays.copyOf(formatArgs, formatArgs.length);
        String ss = String.format(locale, format, Arrays.copyOf(newargs, newargs.length));

        Intrinsics.checkExpressionValueIsNotNull(ss, "java.lang.String.format(locale, format, *args)");
        return ss;
    }


}
