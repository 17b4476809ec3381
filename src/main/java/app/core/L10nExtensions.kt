package app.core

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The UTC date form of the l10n bucket and database; its strings sort in date order. */
private fun l10nDateFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
  timeZone = TimeZone.getTimeZone("UTC")
}

fun formatDate(date: Date): String = l10nDateFormat().format(date)

fun parseDate(text: String?): Date? = try {
  text?.let { l10nDateFormat().parse(it) }
} catch (e: ParseException) {
  null
}

/** The l10n key of a locale: the language, then "_" and the country when there is one. */
fun localeToString(locale: Locale): String =
  if (locale.country.isEmpty()) locale.language else locale.language + "_" + locale.country
