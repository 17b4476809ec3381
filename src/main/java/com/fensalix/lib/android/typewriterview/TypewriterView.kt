/*
 * Turns contentText into pages of wrapped lines sized to the view's measured width, for a typing
 * animation driven by a Typer instance. Setting contentText stores the value and posts the layout
 * work. That work stops the typer, resets the indices and text, and splits the input into word
 * segments and single CJK characters. It then wraps them into lines and groups the lines into
 * pages of at most visibleLines lines. TextJoiner decides whether a space goes between joined
 * segments, and the wrap loop measures that joined output, so spacing and width checks agree.
 */
package com.fensalix.lib.android.typewriterview

import android.content.Context
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.fensalix.lib.android.typewriterview.TypewriterView.TextJoiner.isCjk
import app.core.Typer
import java.util.LinkedList

class TypewriterView : TextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    init {
        // Bottom gravity anchors the text to the view's lower edge, and ScrollingMovementMethod
        // makes text that overflows the view scrollable.
        gravity = Gravity.BOTTOM
        movementMethod = ScrollingMovementMethod()
    }

    private var lineIndex = 0
    private var charIndex = 0
    /**
     * Page size in lines used when grouping wrapped lines into pages; it is read when the posted
     * work runs, so a change made after setting contentText but before that work runs still
     * applies.
     */
    var visibleLines = 3
    var typeDuration: Long = 50

    var contentText: CharSequence? = null
        set(value) {
            field = value
            // The field is assigned at once, but measuring and paging run later on the view's
            // message queue, so pages still holds the old list right after the setter returns;
            // measuredWidth is read at that later time and lines are wrapped against it.
            post {
                typer.stop()
                // Setting minLines to 0 and maxLines to unbounded lifts any line limits before the
                // text is cleared.
                minLines = 0
                maxLines = Int.MAX_VALUE
                charIndex = 0
                lineIndex = 0
                text = ""
                val pageWidth = measuredWidth.toFloat()
                val allLines = mutableListOf<String>()
                val segmentsFromSpaces = mutableListOf<String>()
                val segmentsFromCjk = mutableListOf<String>()
                // Each input line is split on single whitespace characters; a run of whitespace
                // yields empty strings, which add nothing because their char array is empty.
                // Inside a word, consecutive non-CJK characters collect in cjkBuffer and every CJK
                // character becomes its own segment, so "ab你好c" gives "ab", "你", "好", "c".
                value?.toString()?.split("\n").orEmpty()
                    .forEach { s0 ->
                        s0.split(Regex("\\s"))
                            .forEach { s1 ->
                                val cjkBuffer = mutableListOf<Char>()
                                s1.toCharArray()
                                    .forEach { c ->
                                        if (c.isCjk()) {
                                            if (cjkBuffer.isNotEmpty()) {
                                                segmentsFromCjk.add(cjkBuffer.joinToString(""))
                                                cjkBuffer.clear()
                                            }
                                            segmentsFromCjk.add(c.toString())
                                        } else {
                                            cjkBuffer.add(c)
                                        }
                                    }
                                if (cjkBuffer.isNotEmpty()) {
                                    segmentsFromCjk.add(cjkBuffer.joinToString(""))
                                }
                            }
                        // A "\n" segment closes every input line, including the last, so
                        // segmentsFromCjk always ends with one when contentText is non-null.
                        segmentsFromCjk.add("\n")
                    }
                // segmentsFromSpaces holds the segments of the line being built; a segment that
                // fits the width on its own takes the whole-line branch, and a wider one is cut
                // first.
                segmentsFromCjk
                    .forEach { segment ->
                        if (segment == "\n") {
                            // new line
                            allLines.add(TextJoiner.join(segmentsFromSpaces))
                            segmentsFromSpaces.clear()
                            // A hard line break flushes the pending line even when it is empty,
                            // then adds the [NEW_PAGE] marker so the page merge below closes the
                            // current page there.
                            allLines.add("[NEW_PAGE]")
                            return@forEach
                        } else if (paint.measureText(segment) < pageWidth) {
                            val lines = mutableListOf<String>()
                            // whole line
                            segmentsFromSpaces.add(segment)
                            // Width is checked on the joined text, spaces included. With width 100
                            // and 50 px per word, "hello" joins to 50; adding "world" gives "hello
                            // world" at about 110, which is >= 100, so "hello" becomes a line and
                            // "world" starts the next one.
                            if (paint.measureText(TextJoiner.join(segmentsFromSpaces)) >= pageWidth) {
                                segmentsFromSpaces.removeAt(segmentsFromSpaces.size - 1)
                                lines.add(TextJoiner.join(segmentsFromSpaces))
                                segmentsFromSpaces.clear()
                                segmentsFromSpaces.add(segment)
                            }
                            allLines.addAll(lines)
                        } else {
                            // cut line
                            val lines = mutableListOf<String>()
                            var lastPosition = 0
                            // Grows a substring from lastPosition one char at a time; when it
                            // reaches the page width, the piece minus its last char becomes a
                            // line, or the single char alone if even that is too wide. With 10 px
                            // chars and width 35, "abcdefgh": at i=4 "abcd" measures 40, so "abc"
                            // is cut and lastPosition becomes 3; at i=7 "defg" gives "def"; the
                            // remainder "gh" is added after the loop.
                            for (i in 1..segment.length) {
                                val currentStr = segment.substring(lastPosition, i)
                                if (paint.measureText(currentStr) >= pageWidth) {
                                    if (currentStr.length == 1) {
                                        lines.add(currentStr)
                                        lastPosition = i
                                    } else {
                                        val splitStr = segment.substring(lastPosition, i - 1)
                                        lines.add(splitStr)
                                        lastPosition = i - 1
                                    }
                                }
                            }
                            lines.add(segment.substring(lastPosition, segment.length))
                            // Each cut piece then goes through the same fit-or-flush step as a
                            // whole segment, so the last piece can share a line with the segments
                            // that follow it.
                            lines.forEach { s1 ->
                                val sameLine = mutableListOf<String>()
                                segmentsFromSpaces.add(s1)
                                if (paint.measureText(TextJoiner.join(segmentsFromSpaces)) >= pageWidth) {
                                    segmentsFromSpaces.removeAt(segmentsFromSpaces.size - 1)
                                    sameLine.add(TextJoiner.join(segmentsFromSpaces))
                                    segmentsFromSpaces.clear()
                                    segmentsFromSpaces.add(s1)
                                }
                                allLines.addAll(sameLine)
                            }
                        }
                    }
                if (segmentsFromSpaces.isNotEmpty()) {
                    allLines.add(TextJoiner.join(segmentsFromSpaces))
                }
                // merge lines to pages
                val result = mutableListOf<String>()
                // Lines accumulate until visibleLines of them are held or a [NEW_PAGE] marker
                // arrives, and then they are joined with "\n" into one page. With visibleLines 3
                // and lines a, b, c, d followed by a marker, the pages are "a\nb\nc" and "d".
                val tempList = LinkedList<String>()
                allLines.forEach { l ->
                    val isNewPage = (l == "[NEW_PAGE]")
                    if (isNewPage) {
                        // new page
                    } else {
                        tempList.add(l)
                    }
                    val isPageFull = tempList.size >= visibleLines
                    if (isPageFull || isNewPage) {
                        result.add(TextUtils.join("\n", tempList))
                        tempList.clear()
                    }
                }
                // The finished list replaces the previous pages in a single assignment at the end
                // of the posted work.
                pages = result
            }
        }

    private val typer = Typer()
    private var pages: List<String> = emptyList()
    var pageShownCallback: ((Int) -> Unit)? = null
    private var isRunning: Boolean = false

    object TextJoiner {
        @JvmStatic
        fun Char.isCjk(): Boolean {
            // A Char is tested by its Unicode block against the listed CJK ideograph, radical,
            // stroke, symbol, compatibility and enclosed blocks; any other block, such as Latin
            // letters or digits, gives false.
            val ub = Character.UnicodeBlock.of(this)
            return ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                    ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                    ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                    ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C ||
                    ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D ||
                    ub === Character.UnicodeBlock.CJK_COMPATIBILITY ||
                    ub === Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS ||
                    ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                    ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT ||
                    ub === Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT ||
                    ub === Character.UnicodeBlock.CJK_STROKES ||
                    ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                    ub === Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS ||
                    ub === Character.UnicodeBlock.ENCLOSED_IDEOGRAPHIC_SUPPLEMENT ||
                    ub === Character.UnicodeBlock.KANGXI_RADICALS ||
                    ub === Character.UnicodeBlock.IDEOGRAPHIC_DESCRIPTION_CHARACTERS
        }

        /**
         * Concatenates segments, inserting one space unless both sides are CJK. After a non-CJK
         * char a space always follows; after a CJK char, or while the result is still empty, a
         * space is added only before a segment that starts with a non-CJK char. So ["你","好"] gives
         * "你好", ["你","ab"] gives "你 ab" and ["ab","你"] gives "ab 你".
         */
        @JvmStatic
        fun join(list: Iterable<String>): String {
            var first = true
            val result = StringBuilder()
            list.forEach { s ->
                if (first) {
                    first = false
                } else {
                    // no space is put between two CJK characters
                    val previousLastChar = result.lastOrNull()
                    if (previousLastChar == null || previousLastChar.isCjk()) {
                        val currentFirstChar = s.firstOrNull()
                        if (currentFirstChar != null && !currentFirstChar.isCjk()) {
                            result.append(" ")
                        }
                    } else {
                        result.append(" ")
                    }
                }
                result.append(s)
            }
            return result.toString()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The typer is stopped on detach, just as it is at the start of each new contentText.
        typer.stop()
    }
}
