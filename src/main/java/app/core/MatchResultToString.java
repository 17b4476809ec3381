/*
 * Function that returns the part of the stored text covered by the given index range, using
 * Kotlin's substring; a null range throws instead.
 */
package app.core;

import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class MatchResultToString extends Lambda implements OneArgFunction<IndexRange, String> {
  public final CharSequence text;

  @Override
  public String invoke(IndexRange range) {
    if (range != null) {
      return StringsKt.substring(this.text, range);
    }
    NullChecks.throwParameterIsNull("it");
    throw null;
  }

  public MatchResultToString(CharSequence text) {
    super(1);
    this.text = text;
  }
}
