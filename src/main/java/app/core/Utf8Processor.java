package app.core;

import com.google.android.gms.internal.measurement.zzfm;

public final class Utf8Processor extends Utf8Base {
  @Override
  public final int validateUtf8Partial(int i, byte[] partialUtf8, int from, int count) {
    int idx;
    byte byte1;
    byte byte2;
    for (idx = from; idx < count && partialUtf8[idx] >= 0; idx++) {}

    if (idx >= count) {
      return 0;
    }
    while (idx < count) {
      if ((byte1 = partialUtf8[idx++]) < 0) {

        // Check for overlong encoding. 1100 000x (10xx xxxx) and
        // 1110 0000 (10xx xxxx) are always bad.
        if (byte1 < (byte) 0xE0) {
          if (idx >= count) {
            return byte1;
          }

          // C0 and C1 leads would be overlong, and a continuation byte must be 0x80..0xBF.
          if ((byte1 < (byte) 0xC2) || partialUtf8[idx++] > (byte) 0xBF) {
            return -1;
          }
        } else if (byte1 < (byte) 0xF0) {
          if (idx >= count - 1) {
            return Utf8Helper.incompleteState(partialUtf8, idx, count);
          }

          // E0 needs byte2 >= A0 to avoid overlong forms, and ED needs byte2 < A0 to exclude
          // surrogates.
          if ((byte2 = partialUtf8[idx++]) > (byte) 0xBF ||
              (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
              || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0) || partialUtf8[idx++] > (byte) 0xBF
          ) {
            return -1;
          }
        } else {
          if (idx >= count - 2) {
            return Utf8Helper.incompleteState(partialUtf8, idx, count);
          }

          // Keeps code points within U+10000..U+10FFFF, so F0 needs byte2 90..BF and F4 needs
          // 80..8F.
          if (
              (byte2 = partialUtf8[idx++]) > (byte) 0xBF ||
                  (((byte1 << 28) + (byte2 + (byte) 0x70)) >> 30) != 0
                  || partialUtf8[idx++] > (byte) 0xBF || partialUtf8[idx++] > (byte) 0xBF
          ) {
            return -1;
          }
        }
      }
    }

    return 0;
  }

  @Override
  public final int encodeUtf8(CharSequence in, byte[] out, int offset, int length) {
    int utf16Length = in.length();
    int j = offset;
    int i = 0;
    int limit = offset + length;

    // ASCII fast path, where i counts both chars read and bytes written.
    for (char c; i < utf16Length && i + j < limit && (c = in.charAt(i)) < 0x80; i++) {
      out[j + i] = (byte) c;
    }
    if (i == utf16Length) {
      return j + utf16Length;
    }
    j += i;
    for (char c; i < utf16Length; i++) {
      c = in.charAt(i);
      if (c < 0x80 && j < limit) {
        out[j++] = (byte) c;
      } else if (c < 0x800 && j <= limit - 2) { // 11 bits, two UTF-8 bytes
        // For example, U+00E9 becomes 0xC3 0xA9: the low byte of 0x3C0 | 3 is 0xC3, and 0x80 |
        // 0x29 is 0xA9.
        out[j++] = (byte) ((0xF << 6) | (c >>> 6));
        out[j++] = (byte) (0x80 | (0x3F & c));
      } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c)
          && j <= limit - 3) {
        // Maximum single-char code point is 0xFFFF, 16 bits, three UTF-8 bytes
        out[j++] = (byte) ((0xF << 5) | (c >>> 12));
        out[j++] = (byte) (0x80 | (0x3F & (c >>> 6)));
        out[j++] = (byte) (0x80 | (0x3F & c));
      } else if (j <= limit - 4) {
        // Minimum code point represented by a surrogate pair is 0x10000, 17 bits,
        // four UTF-8 bytes
        final char low;
        if (i + 1 == in.length()
            || !Character.isSurrogatePair(c, (low = in.charAt(++i)))) {
          throw new Utf8EncodeException(i - 1, utf16Length);
        }
        int codePoint = Character.toCodePoint(c, low);
        // The low byte of 0xF << 4 is the lead 0xF0. The same truncation gives 0xC0 and 0xE0
        // above.
        out[j++] = (byte) ((0xF << 4) | (codePoint >>> 18));
        out[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 12)));
        out[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 6)));
        out[j++] = (byte) (0x80 | (0x3F & codePoint));
      } else {
        // If we are surrogates and we're not a surrogate pair, always throw a
        // Utf8EncodeException instead of an ArrayOutOfBounds exception.
        if ((Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE)
            && ((i + 1 == in.length()
            || !Character.isSurrogatePair(c, in.charAt(i + 1))))) {
          throw new Utf8EncodeException(i, utf16Length);
        }
        throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + j);
      }
    }
    return j;
  }

  /**
   * On first error raise exception.
   */
  @Override
  public final String decodeUtf8(byte[] bytes, int index, int size) throws zzfm {
    // Bitwise OR combines the sign bits so any negative value fails the check.
    if ((index | size | bytes.length - index - size) < 0) {
      throw new ArrayIndexOutOfBoundsException(
          String.format("buffer length=%d, index=%d, size=%d", bytes.length, index, size));
    }

    // A size of 0 yields an empty string, and a multi-byte sequence cut off by limit throws zzfm.
    int offset = index;
    final int limit = offset + size;

    // The longest possible resulting String is the same as the number of input
    // bytes, when it is all ASCII. For other cases, this over-allocates and we
    // will truncate in the end.
    char[] resultArr = new char[size];
    int resultPos = 0;

    // Optimize for 100% ASCII.
    // This simple loop stops when we encounter a byte >= 0x80 (i.e. non-ASCII).
    while (offset < limit) {
      byte b = bytes[offset];
      if (!Utf8Decoding.isOneByte(b)) {
        break;
      }
      offset++;
      resultArr[resultPos++] = (char) b;
    }

    while (offset < limit) {
      byte byte1 = bytes[offset++];
      if (Utf8Decoding.isOneByte(byte1)) {
        resultArr[resultPos++] = (char) byte1;
        // Consume any further run of ASCII characters.
        while (offset < limit) {
          byte b = bytes[offset];
          if (!Utf8Decoding.isOneByte(b)) {
            break;
          }
          offset++;
          resultArr[resultPos++] = (char) b;
        }
      } else if (byte1 < (byte) 0xE0) {
        // 2-byte form.
        if (offset >= limit) {
          throw zzfm.e();
        }
        Utf8Decoding.handleTwoBytes(byte1, bytes[offset++], resultArr, resultPos++);
      } else if (byte1 < (byte) 0xF0) {
        // 3-byte form.
        if (offset >= limit - 1) {
          throw zzfm.e();
        }
        Utf8Decoding.handleThreeBytes(byte1, bytes[offset++], bytes[offset++], resultArr, resultPos++);
      } else {
        // 4-byte form.
        if (offset >= limit - 2) {
          throw zzfm.e();
        }
        Utf8Decoding.handleFourBytes(
            byte1,
            bytes[offset++],
            bytes[offset++],
            bytes[offset++],
            resultArr,
            resultPos++);

        // 4-byte case requires two chars.
        resultPos++;
      }
    }

    return new String(resultArr, 0, resultPos);
  }
}
