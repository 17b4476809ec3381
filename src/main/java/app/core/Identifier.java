/*
 * Holds an identifier's name, with UNKNOWN as a shared fallback; the nested Decoder turns a byte
 * array and an int into an Identifier or null.
 */
package app.core;

import javax.annotation.Nullable;

public class Identifier {
  public static final Identifier UNKNOWN = new Identifier("UNKNOWN", null);
  public final String name;
  public Identifier(String name, @Nullable String decodedFrom) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }

  public interface Decoder {

    int getVersion();

    @Nullable
    Identifier decode(byte[] version, int aVarInt);
  }
}
