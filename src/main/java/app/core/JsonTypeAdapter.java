package app.core;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * A subclass converts one Java type to and from a single JSON value. read must accept what write
 * produces.
 */
public abstract class JsonTypeAdapter<T> {

  /**
   * Writes {@code value} as one JSON value.
   */
  public abstract void write(JsonWriter writer, T value) throws IOException;

  /**
   * Reads the next JSON value and converts it to the corresponding Java type.
   */
  public abstract T read(JsonReader reader) throws IOException;

}
