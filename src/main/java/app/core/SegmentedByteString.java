/*
 * A ByteString whose bytes are spread over several arrays and located through directory. For
 * segment i, directory[i] is the running end offset and directory[segments.length + i] is where
 * the data starts inside segments[i]. Random access, comparison, copying, hashing and writing to a
 * Buffer all walk the segments in order with that arithmetic. K(), a(), h() and toString() first
 * flatten the bytes into a plain ByteString through R(). The size is the last running end offset,
 * and the hash is cached in the inherited g field.
 */
package app.core;

import java.security.MessageDigest;

import kotlin.jvm.internal.Intrinsics;

public final class SegmentedByteString extends ByteString {
   public final transient byte[][] segments;
   // First half: cumulative end offsets of the segments; second half: start positions inside each segment.
   public final transient int[] directory;

   public SegmentedByteString(byte[][] segments, int[] directory) {
      super(ByteString.j.i);
      this.segments = segments;
      this.directory = directory;
   }

   @Override
   public boolean B(int offset, ByteString other, int otherOffset, int byteCount) {
      // A range that starts below 0 or runs past the size returns false. Otherwise the range is
      // compared one segment slice at a time through other.C, and both offsets advance together.
      // Example: segments of lengths 3 and 5 give ends [3, 8]. Comparing 4 bytes from offset 2
      // takes 1 byte from segment 0 and then 3 bytes from segment 1.
      if (offset >= 0 && offset <= this.g() - byteCount) {
         int endOffset = byteCount + offset;
         int segment = SegmentUtils.segmentIndex(this, offset);

         while(offset < endOffset) {
            int segmentOffset;
            if (segment == 0) {
               segmentOffset = 0;
            } else {
               segmentOffset = this.directory[segment - 1];
            }

            int[] directory = this.directory;
            int segmentSize = directory[segment] - segmentOffset;
            int segmentPos = directory[this.segments.length + segment];
            // count is the part of the range that lies in this segment, ending at the segment end
            // or the range end, whichever comes first.
            int count = Math.min(endOffset, segmentSize + segmentOffset) - offset;
            if (!other.C(otherOffset, this.segments[segment], offset - segmentOffset + segmentPos, count)) {
               return false;
            }

            otherOffset += count;
            offset += count;
            ++segment;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean C(int offset, byte[] other, int otherOffset, int byteCount) {
      // Same walk as B, but it also checks otherOffset against the array length and compares the
      // bytes directly with rangeEquals.
      if (offset >= 0 && offset <= this.g() - byteCount && otherOffset >= 0 && otherOffset <= other.length - byteCount) {
         int endOffset = byteCount + offset;
         int segment = SegmentUtils.segmentIndex(this, offset);

         while(offset < endOffset) {
            int segmentOffset;
            if (segment == 0) {
               segmentOffset = 0;
            } else {
               segmentOffset = this.directory[segment - 1];
            }

            int[] directory = this.directory;
            int segmentSize = directory[segment] - segmentOffset;
            int segmentPos = directory[this.segments.length + segment];
            int count = Math.min(endOffset, segmentSize + segmentOffset) - offset;
            if (!SegmentUtils.rangeEquals(this.segments[segment], offset - segmentOffset + segmentPos, other, otherOffset, count)) {
               return false;
            }

            otherOffset += count;
            offset += count;
            ++segment;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public ByteString K() {
      return this.R().K();
   }

   @Override
   public byte[] M() {
      // The used span of each segment is copied back to back, and each span's length is the
      // difference between consecutive end offsets.
      byte[] result = new byte[this.g()];
      int segmentCount = this.segments.length;
      int segment = 0;
      int segmentOffset = 0;
      int resultPos = 0;

      while(segment < segmentCount) {
         int segmentPos = this.directory[segmentCount + segment];
         int nextSegmentOffset = this.directory[segment];
         byte[] data = this.segments[segment];
         int count = nextSegmentOffset - segmentOffset;
         CollectionUtils.copyInto(data, result, resultPos, segmentPos, segmentPos + count);
         resultPos += count;
         ++segment;
         segmentOffset = nextSegmentOffset;
      }

      return result;
   }

   @Override
   public void Q(Buffer buffer, int offset, int byteCount) {
      int endOffset = byteCount + offset;
      int segment = SegmentUtils.segmentIndex(this, offset);

      while(offset < endOffset) {
         int segmentOffset;
         if (segment == 0) {
            segmentOffset = 0;
         } else {
            segmentOffset = this.directory[segment - 1];
         }

         int[] directory = this.directory;
         int segmentSize = directory[segment] - segmentOffset;
         int segmentPos = directory[this.segments.length + segment];
         int count = Math.min(endOffset, segmentSize + segmentOffset) - offset;
         int start = offset - segmentOffset + segmentPos;
         byte[] data = this.segments[segment];
         // Each slice becomes a new Segment built on the segment's own array, bounded by the slice
         // start and end. If the buffer has no head, the new segment links to itself through g and
         // f and becomes the head. Otherwise it goes to b() on the head's g.
         Segment shared = new Segment(data, start, start + count, true, false);
         Segment head = buffer.g;
         if (head == null) {
            shared.g = shared;
            shared.f = shared;
            buffer.g = shared;
         } else {
            Segment tail = head.g;
            if (tail == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            tail.b(shared);
         }

         offset += count;
         ++segment;
      }

      // The buffer's byte counter grows once, by the whole byteCount, after all slices are linked.
      buffer.h += (long)byteCount;
   }

   public final ByteString R() {
      return new ByteString(this.M());
   }

   @Override
   public String a() {
      return this.R().a();
   }

   @Override
   public ByteString e(String algorithm) {
      try {
         // Each segment's used span goes into the digest in order, so the hash covers the same
         // bytes that M() would produce. Any exception, such as NoSuchAlgorithmException for an
         // unknown name, is rethrown unchecked.
         MessageDigest digest = MessageDigest.getInstance(algorithm);
         int segmentCount = this.segments.length;
         int segment = 0;
         int segmentOffset = 0;

         while(segment < segmentCount) {
            int segmentPos = this.directory[segmentCount + segment];
            int nextSegmentOffset = this.directory[segment];
            digest.update(this.segments[segment], segmentPos, nextSegmentOffset - segmentOffset);
            ++segment;
            segmentOffset = nextSegmentOffset;
         }

         byte[] hash = digest.digest();
         return new ByteString(hash);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if (other != this) {
         if (other instanceof ByteString) {
            ByteString byteString = (ByteString)other;
            // Any ByteString with the same size and matching bytes from offset 0 is equal, whether
            // it is segmented or not.
            if (byteString.g() == this.g() && this.B(0, byteString, 0, this.g())) {
               return result;
            }
         }

         result = false;
      }

      return result;
   }

   @Override
   public int g() {
      return this.directory[this.segments.length - 1];
   }

   @Override
   public String h() {
      return this.R().h();
   }

   @Override
   public int hashCode() {
      // A cached 0 means the hash has not been computed yet. The hash starts at 1 and applies
      // result * 31 + byte over all bytes in order, the same formula as Arrays.hashCode on the
      // flattened bytes. A hash that really is 0 is computed again on each call.
      int result = this.g;
      if (result == 0) {
         int segmentCount = this.segments.length;
         int segment = 0;
         result = 1;
         int segmentOffset = 0;

         while(segment < segmentCount) {
            int segmentPos = this.directory[segmentCount + segment];
            int nextSegmentOffset = this.directory[segment];
            byte[] data = this.segments[segment];
            int limit = nextSegmentOffset - segmentOffset + segmentPos;

            for(; segmentPos < limit; ++segmentPos) {
               result = result * 31 + data[segmentPos];
            }

            ++segment;
            segmentOffset = nextSegmentOffset;
         }

         this.g = result;
      }

      return result;
   }

   @Override
   public byte[] j() {
      return this.M();
   }

   @Override
   public String toString() {
      return this.R().toString();
   }

   @Override
   public byte x(int index) {
      // The index is checked against the size with a count of 1, then mapped into its segment.
      // Example with ends [3, 8] and start positions [0, 10]: index 4 lies in segment 1 and reads
      // segments[1][4 - 3 + 10], which is segments[1][11].
      SegmentUtils.checkOffsetAndCount(this.directory[this.segments.length - 1], index, 1L);
      int segment = SegmentUtils.segmentIndex(this, index);
      int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
      int segmentPos = this.directory[this.segments.length + segment];
      return this.segments[segment][index - segmentOffset + segmentPos];
   }

   // Rethrows any throwable without declaring checked exceptions.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
