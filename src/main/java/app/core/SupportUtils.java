package app.core;

import android.os.Build;
import android.os.Trace;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Provides support functionality.
 */
public final class SupportUtils {

    /**
     * Wrapper of {@link Trace#beginSection(String)}, used only on API 18 and above.
     */
    public static void beginTrace(String sectionName) {
        // android.os.Trace exists only from API 18, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.beginSection(sectionName);
        }
    }

    /**
     * Throws if the argument is false.
     *
     * @param expression The expression.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Asserts that an argument is true.
     *
     * @param expression    the condition to check asserts true
     * @param errorMessage  the exception message to use if the assertion fails
     */
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null".
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Checks that the provided value is within the range [start, limit - 1].
     *
     * @param index The value to check.
     * @param start The lower limit (inclusive) for the range.
     * @param limit The upper limit (exclusive) for the range.
     * @return The checked value, for convenience.
     */
    public static int checkElementIndex(int index, int start, int limit) {
        // Start is inclusive and limit exclusive: with start 0 and limit 3, only 0, 1 and 2 pass.
        if (index < start || index >= limit) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }

    /**
     * Throws if the state expression is false.
     */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Wrapper of {@link Trace#endSection()}, used only on API 18 and above.
     */
    public static void endTrace() {
        // Ends the most recent section begun on the same thread, so calls must pair with
        // beginTrace on that thread.
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

    /**
     * Returns the value of the attribute with the given name, or null if there is none.
     */
    public static String getAttributeValue(XmlPullParser parser, String name) {
        int attrCount = parser.getAttributeCount();
        // Names are compared case-sensitively and the first match wins when an attribute name
        // repeats.
        for (int i = 0; i < attrCount; i++) {
            if (parser.getAttributeName(i).equals(name)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Returns whether the current event is the end tag with the specified name.
     *
     * @param xpp  The parser from which to read.
     * @param name The name to check.
     * @return Whether the current event is the end tag with the specified name.
     * @throws XmlPullParserException If an error occurs peeking from the parser.
     */
    public static boolean isEndTagNamed(XmlPullParser xpp, String name)
            throws XmlPullParserException {
        // The event type is checked first, so getName is read only on an end tag.
        return xpp.getEventType() == XmlPullParser.END_TAG && xpp.getName().equals(name);
    }

    /**
     * Returns whether the current event is the start tag with the specified name.
     *
     * @param xpp  The parser from which to read.
     * @param name The name to check.
     * @return Whether the current event is the start tag with the specified name.
     * @throws XmlPullParserException If an error occurs peeking from the parser.
     */
    public static boolean isStartTagNamed(XmlPullParser xpp, String name)
            throws XmlPullParserException {
        // The event type is checked first, so getName is read only on a start tag.
        return xpp.getEventType() == XmlPullParser.START_TAG && xpp.getName().equals(name);
    }
}
