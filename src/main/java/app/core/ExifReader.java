/*
 * Reads the orientation value from a TIFF-formatted EXIF block of the given length, returning 0
 * when the byte order mark, directory offset or entry does not check out. After the header it
 * skips to the first directory, scans its 12-byte entries for the orientation tag and returns that
 * entry's 2-byte value.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public class ExifReader {
    public static int readOrientation(InputStream inputStream, int length) throws IOException {
        int remaining;
        int offset;
        boolean littleEndian;
        if (length > 8) {
            int byteOrder = ByteStreamUtils.readPackedInt(inputStream, 4, false);
            remaining = length - 4;
            // "II*\0" marks a little-endian TIFF header, "MM\0*" a big-endian one
            if (byteOrder == 1229531648 || byteOrder == 1296891946) {
                littleEndian = byteOrder == 1229531648;
                offset = ByteStreamUtils.readPackedInt(inputStream, 4, littleEndian);
                remaining -= 4;
                // The directory offset counts from the start of the header, and 8 header bytes are
                // already read. For example, offset 8 with length 100 gives skip 0 and leaves 92
                // bytes.
                if (offset < 8 || offset - 8 > remaining) {
                    DebugLog.warn(ExifReader.class, "Invalid offset");
                    remaining = 0;
                }
            } else {
                DebugLog.warn(ExifReader.class, "Invalid TIFF header");
                littleEndian = false;
                offset = 0;
                remaining = 0;
            }
        } else {
            remaining = 0;
            offset = 0;
            littleEndian = false;
        }
        int skip = offset - 8;
        if (remaining == 0 || skip > remaining) {
            return 0;
        }
        inputStream.skip(skip);
        int left = remaining - skip;
        // Breaking out of this block on the orientation tag skips the reset below and leaves left
        // at least 10, since each entry needs 12 bytes.
        found:
        {
            if (left >= 14) {
                int entryCount = ByteStreamUtils.readPackedInt(inputStream, 2, littleEndian);
                left -= 2;
                while (true) {
                    int next = entryCount - 1;
                    if (entryCount <= 0 || left < 12) {
                        break;
                    }
                    int tag = ByteStreamUtils.readPackedInt(inputStream, 2, littleEndian);
                    left -= 2;
                    // 274 is the orientation tag
                    if (tag == 274) {
                        break found;
                    }
                    inputStream.skip(10L);
                    left -= 10;
                    entryCount = next;
                }
            }
            left = 0;
        }
        // The entry's type field must equal 3 and its count field must equal 1, otherwise no
        // orientation is reported.
        if (left < 10 || ByteStreamUtils.readPackedInt(inputStream, 2, littleEndian) != 3
                || ByteStreamUtils.readPackedInt(inputStream, 4, littleEndian) != 1) {
            return 0;
        }
        int orientation = ByteStreamUtils.readPackedInt(inputStream, 2, littleEndian);
        // Consume the unused half of the 4-byte value field so the entry is read in full.
        ByteStreamUtils.readPackedInt(inputStream, 2, littleEndian);
        return orientation;
    }
}
