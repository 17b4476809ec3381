/*
 * Defers a single regex search. Invoking it runs the stored Regex's pattern over the input from
 * startIndex and returns the match, or null if none is found.
 */
package app.core;

import java.util.regex.Matcher;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PatternFindLambda extends Lambda<MatchResult> implements Function0<MatchResult> {
    public PatternFindLambda(Regex regex, CharSequence charSequence, int i) {
        super(0);
        this.pattern = regex;
        this.input = charSequence;
        this.startIndex = i;
    }

    @Override
    public Object invoke() {
        MatcherMatchResult ret;
        Regex fp = this.pattern;
        CharSequence chainLink = this.input;
        int i = this.startIndex;
        if (chainLink == null) {
            Intrinsics.throwParameterIsNullException("input");
            throw null;
        } else {
            Matcher finder = fp.nativePattern.matcher(chainLink);
            Intrinsics.checkExpressionValueIsNotNull(finder, "nativePattern.matcher(input)");
            // Matcher.find(int) resets the matcher and searches from that index. It throws
            // IndexOutOfBoundsException if the index is negative or past the input length.
            if (finder.find(i)) {
                ret = new MatcherMatchResult(finder, chainLink);
            } else {
                ret = null;
            }
            return ret;
        }
    }

    public final Regex pattern;
    public final CharSequence input;
    public final int startIndex;
}
