/*
 * Sequential reader over a byte array: each read consumes bytes from position, and limit marks
 * where valid data ends, which may be before the end of the array. Multi-byte reads are big-endian
 * unless the name ends in LE. Only setPosition and setLimit check bounds. The primitive reads
 * index the array directly, so callers check remaining() before reading; reading past the array
 * throws ArrayIndexOutOfBoundsException.
 */
package app.core;

import java.nio.charset.Charset;

public final class ByteReader {
  public byte[] data;

  public int position;
  public int limit;

  /**
   * Starts with the shared empty array and limit 0, so remaining() is 0 until wrap, setData or
   * ensureCapacity supplies data.
   */
  public ByteReader() {
    data = Bytes.EMPTY_BYTE_ARRAY;
  }

  public ByteReader(int limit) {
    this.data = new byte[limit];
    this.limit = limit;
  }

  public ByteReader(byte[] data) {
    this.data = data;
    limit = data.length;
  }

  public ByteReader(byte[] data, int limit) {
    this.data = data;
    this.limit = limit;
  }

  public void wrap(byte[] data) {
    setData(data, data.length);
  }

  /**
   * Keeps the current array when it is long enough and otherwise allocates a new zero-filled one;
   * old bytes are not copied either way. Example: with a 16-byte array, ensureCapacity(8) keeps it
   * and sets limit 8, while ensureCapacity(32) replaces it. Position is reset to 0.
   */
  public void ensureCapacity(int limit) {
    byte[] currentData = this.data;
    setData(currentData.length < limit ? new byte[limit] : currentData, limit);
  }

  public void clear() {
      limit = 0;
      position = 0;
  }

  /**
   * Fills output's backing array from index 0 and then rewinds output, so output can read the
   * copied bytes from the start.
   */
  public void readBuffer(ByteSink output, int length) {
    readBytes(output.data, 0, length);
    output.setPosition(0);
  }

  public void readBytes(byte[] output, int offset, int length) {
    System.arraycopy(data, position, output, offset, length);
    position += length;
  }

  public int readUnsignedShort() {
    return (data[position++] & 0xFF) << 8
        | (data[position++] & 0xFF);
  }

  /**
   * Rejects values with the sign bit set; for example, bytes 80 00 00 00 read as Integer.MIN_VALUE
   * and throw.
   */
  public int readPositiveInt() {
    int value = readInt();
    if (value < 0) {
      throw new IllegalStateException("Top bit not zero: " + value);
    }
    return value;
  }

  public long readPositiveLong() {
    long value = readLong();
    if (value < 0) {
      throw new IllegalStateException("Top bit not zero: " + value);
    }
    return value;
  }

  public String readUtf8(int length) {
    return readString(length, Charset.forName("UTF-8"));
  }

  public String readString(int length, Charset charset) {
    String value = new String(data, position, length, charset);
    position += length;
    return value;
  }

  public long readUnsignedInt() {
    return (data[position++] & 0xFFL) << 24
        | (data[position++] & 0xFFL) << 16
        | (data[position++] & 0xFFL) << 8
        | (data[position++] & 0xFFL);
  }

  public long readLong() {
    return (data[position++] & 0xFFL) << 56
        | (data[position++] & 0xFFL) << 48
        | (data[position++] & 0xFFL) << 40
        | (data[position++] & 0xFFL) << 32
        | (data[position++] & 0xFFL) << 24
        | (data[position++] & 0xFFL) << 16
        | (data[position++] & 0xFFL) << 8
        | (data[position++] & 0xFFL);
  }

  public long readUnsignedIntLE()
  {
    return (data[position++] & 0xFFL)
        | (data[position++] & 0xFFL) << 8
        | (data[position++] & 0xFFL) << 16
        | (data[position++] & 0xFFL) << 24;
  }

  public int readInt()
  {
    return (data[position++] & 0xFF) << 24
        | (data[position++] & 0xFF) << 16
        | (data[position++] & 0xFF) << 8
        | (data[position++] & 0xFF);
  }

  public int readUnsignedShortLE()
  {
    return (data[position++] & 0xFF)
        | (data[position++] & 0xFF) << 8;
  }

  public int readUnsignedMedium() {
    return (data[position++] & 0xFF) << 16
        | (data[position++] & 0xFF) << 8
        | (data[position++] & 0xFF);
  }

  public int readPositiveIntLE() {
    int value = readIntLE();
    if (value < 0) {
      throw new IllegalStateException("Top bit not zero: " + value);
    }
    return value;
  }

  public int readIntLE()
  {
    return (data[position++] & 0xFF)
        | (data[position++] & 0xFF) << 8
        | (data[position++] & 0xFF) << 16
        | (data[position++] & 0xFF) << 24;
  }

  public int readUnsignedByte() {
    return data[position++] & 0xFF;
  }

  /**
   * Combines four bytes using shifts of 21, 14, 7 and 0, ORed together. Example: bytes 00 00 01 02
   * give (1 << 7) | 2 = 130.
   */
  public int readVarInt() {
    return readUnsignedByte() << 21
        | readUnsignedByte() << 14
        | readUnsignedByte() << 7
        | readUnsignedByte();
  }

  /**
   * Always consumes exactly length bytes, but drops the last byte from the string when it is zero
   * and lies before limit. Example: 'a','b','c',0 gives "abc" and advances by 4. Zero bytes
   * earlier in the run stay in the string.
   */
  public String readFixedString(int length) {
    if (length == 0) {
      return "";
    }
    int stringLength = length;
    int lastPosition = position + length - 1;
    if (lastPosition < limit && data[lastPosition] == 0) {
      stringLength--;
    }
    String value = Bytes.bytesToString(data, position, stringLength);
    position += length;
    return value;
  }

  /**
   * Returns null only when nothing remains. Otherwise reads up to the first zero byte or limit,
   * and consumes the zero byte when it is present.
   */
  public String readNullTerminatedString() {
    if (remaining() == 0) {
      return null;
    }
    int stringLimit = position;
    while (stringLimit < limit && data[stringLimit] != '\0') {
      stringLimit++;
    }
    String value = Bytes.bytesToString(data, position, stringLimit - position);
    position = stringLimit;
    if (position < limit) {
      position++;
    }
    return value;
  }

  /**
   * Returns null when nothing remains. A line ends at \n, \r, \r\n or limit, and the break is
   * consumed but not returned.
   */
  public String readLine() {
    if (remaining() == 0) {
      return null;
    }

    int lineLimit = position;
    while (lineLimit < limit && data[lineLimit] != '\n' && data[lineLimit] != '\r') {
      lineLimit++;
    }
    // Skips a UTF-8 byte order mark (EF BB BF) at the start of the line, but only when the line
    // has at least three bytes.
    if (lineLimit - position >= 3 && data[position] == (byte) 0xEF
        && data[position + 1] == (byte) 0xBB && data[position + 2] == (byte) 0xBF) {
      position += 3;
    }
    String line = Bytes.bytesToString(data, position, lineLimit - position);
    position = lineLimit;
    if (position == limit) {
      return line;
    }
    // A \r directly followed by \n is consumed as one break; a lone \r also ends the line.
    if (data[position] == '\r') {
      position++;
      if (position == limit) {
        return line;
      }
    }
    if (data[position] == '\n') {
      position++;
    }
    return line;
  }

  public int remaining() {
    return limit - position;
  }

  public void skip(int length) {
    setPosition(position + length);
  }

  public void setPosition(int position) {
    // Position may equal limit, which means everything has been read.
    SupportUtils.checkArgument(position >= 0 && position <= limit);
    this.position = position;
  }

  /**
   * Replaces the data and always rewinds to 0, so any earlier position is lost.
   */
  public void setData(byte[] data, int limit) {
    this.data = data;
    this.limit = limit;
    position = 0;
  }

  public void setLimit(int limit) {
    // Checks the new limit against the array length only; position is left as it is, even if it
    // ends up above the new limit.
    SupportUtils.checkArgument(limit >= 0 && limit <= data.length);
    this.limit = limit;
  }

}
