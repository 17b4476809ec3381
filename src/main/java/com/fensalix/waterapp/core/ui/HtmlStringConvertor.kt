/*
 * Converts an HTML string into a Compose AnnotatedString. It first cuts the parsed Spanned text
 * into runs over which the set of CharacterStyle spans stays the same. It then rebuilds the text
 * run by run and drops object-replacement characters. Image spans become inline-content
 * annotations keyed by their source, and foreground colours become SpanStyles whose offsets are
 * shifted to match the shortened text.
 */
package com.fensalix.waterapp.core.ui

import android.content.Context
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import o.a90

class HtmlStringConvertor(
  val context: Context
) {
  data class SpanCollection(val start: Int, val end: Int, val spans: List<CharacterStyle>)

  private val imageGetter = HtmlImageGetter(this)

  fun toAnnotatedString(string: String): AnnotatedString {
    val spanned = fromHtml(string, imageGetter)
    val spanCollections = mutableListOf<SpanCollection>()
    var index = 0
    /**
     * Each pass covers [index, next transition). For example, 'a' followed by a coloured 'bc'
     * yields runs [0,1) and [1,3).
     */
    while (index < spanned.length) {
      val nextSpanBoundaryOffset =
        spanned
          .nextSpanTransition(index, spanned.length, CharacterStyle::class.java)
      val spans =
        spanned
          .getSpans(index, nextSpanBoundaryOffset, CharacterStyle::class.java)
          .toList()
      val spanCollection =
        SpanCollection(
          start = index,
          end = nextSpanBoundaryOffset,
          spans = spans
        )
      spanCollections.add(spanCollection)
      index = nextSpanBoundaryOffset
    }
    return AnnotatedString.Builder().apply {
      // Counts the characters removed so far across all runs, which is how far builder offsets lag
      // behind spanned offsets.
      var skippedCount = 0
      spanCollections.forEach {
        val (start, end, spans) = it
        val spannedString = spanned.subSequence(start, end).toString()
        val filteredUnprintableChars =
          buildString {
            spannedString.forEach { char ->
              if (char == '\uFFFC') {
                skippedCount++
              } else {
                append(char)
              }
            }
          }
        append(filteredUnprintableChars)

        a90.m1(spans).forEach { span ->
          when (span) {
            is ImageSpan -> {
              val drawable = span.source!!

              pushStringAnnotation("androidx.compose.foundation.text.inlineContent", drawable)
              // This one-character placeholder is the text that the inline-content annotation
              // covers.
              append("\uFFFD")
              pop()
              // decrement the skipped count because the above
              // logic adds one extra character for every image span
              skippedCount--
            }
            is ForegroundColorSpan -> {
              val color = Color(span.foregroundColor)
              addStyle(
                style = SpanStyle(color = color),
                start = start - skippedCount,
                end = end - skippedCount
              )
            }
          }
        }
      }
    }.toAnnotatedString()
  }
}
