/*
 * Builds a debug string: each add call stores one name=value entry in order, and toString joins
 * those entries after the object's simple class name.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DebugStringBuilder {
  public final Object reference;
  public final List<String> fields;

  public DebugStringBuilder(Object reference, BuilderToken token) {
    // A null reference fails here with a NullPointerException, because toString later reads the
    // reference's class.
    this.reference = Objects.requireNonNull(reference, "null reference");
    this.fields = new ArrayList<>();
  }

  /** Adds a name/value pair to the formatted output in {@code name=value} format. */
  public final DebugStringBuilder add(String name, Object value) {
    // String.valueOf turns a null value into the text null.
    String text = String.valueOf(value);
    fields.add(new StringBuilder(name.length() + 1 + text.length()).append(name).append("=").append(text).toString());
    return this;
  }

  /** Returns a string in {@code ClassName{name=value, ...}} format. */
  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder(100).append(reference.getClass().getSimpleName())
            .append('{');

    for (int i = 0, count = fields.size(); i < count; i++) {
      builder.append(fields.get(i));
      // Commas go only between entries: fields a=1 and b=2 on a Foo give Foo{a=1, b=2}, and no
      // fields give Foo{}.
      if (i < count - 1) {
        builder.append(", ");
      }
    }
    return builder.append('}').toString();
  }
}
