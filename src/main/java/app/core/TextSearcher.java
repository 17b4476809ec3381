/*
 * Declares an indexed text search over an r26 source and a length().
 */
package app.core;

import app.core.r26;

public interface TextSearcher {
    int indexOfMatch(r26 source, CharSequence text, int startIndex);

    int length();
}
