/*
 * Wraps a Locale as a selectable app language, with a display name, Gson encoding through the Koin
 * container, and equality on the locale string ignoring case.
 */
package app.core

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Locale
import java.util.Objects

/**
 * 支持语言类。
 *
 * @property locale 语言信息。
 */
class SupportLanguage(
        @field:SerializedName("locale") val locale: Locale
) {

    companion object {
        val EMPTY: SupportLanguage? = null
        /**
         * DEFAULT keeps only the English language code, with no country.
         */
        val DEFAULT = SupportLanguage(Locale(Locale.ENGLISH.language))
    }

    constructor(lang: String, region: String) : this(Locale(lang, region))

    /**
     * For zh, country CN shows Simplified Chinese, and any other or empty country shows
     * Traditional. Other locales name themselves in their own language.
     */
    fun getDisplayName(): String = if (locale.language.equals("zh", true)) {
        if (locale.country.equals("cn", true)) "简体中文" else "繁體中文"
    } else locale.getDisplayName(locale)

    fun toCode(): String {
        // Throws IllegalArgumentException when no Koin app has been started.
        val koin = requireNotNull(L10nKoinContext.koinApp?.koin)
        return koin.get<Gson>().toJson(this)
    }

    override fun equals(other: Any?): Boolean =
            other is SupportLanguage && locale.toString().equals(other.locale.toString(), true)

    override fun hashCode(): Int = Objects.hash(locale.toString())
}

/**
 * The language tag the help centre pages take, such as "en" or "zh-TW".
 */
fun SupportLanguage.toLanguage(): String = locale.toLanguageTag()
