/*
 * Helpers over a segmented BufferedSource. readUtf8Line reads one line once the caller already
 * knows where its '\n' is. selectPrefix walks the buffered bytes against the Options trie to find
 * which option they start with, without consuming any bytes. It follows the segments in a ring
 * starting at head, and treats arriving back at head as the end of the buffered data.
 */
package app.core;

public final class SourceUtilKt {
   public static final byte[] HEX_DIGITS = PlatformUtil.toUtf8Bytes("0123456789abcdef");

   /**
    * newline is the index of the '\n'. The method returns the text before it and consumes the
    * terminator as well, so a newline of 0 yields an empty string and skips one byte.
    */
   public static final String readUtf8Line(BufferedSource source, long newline) {
      try {
         if (source == null) {
            Intrinsics.throwParameterIsNullException("$this$readUtf8Line");
            throw null;
         }
         String line;
         // A '\r' right before the '\n' belongs to the line terminator.
         if (newline > 0L) {
            // For the buffer "ab\r\n" with newline 3, byte 2 is '\r', so two bytes ("ab") are read
            // and two are skipped. For "ab\n" with newline 2, one byte is skipped.
            long carriageReturnIndex = newline - 1L;
            if (source.getByte(carriageReturnIndex) == (byte) 13) {
               line = source.readUtf8(carriageReturnIndex);
               source.skip(2L);
               return line;
            }
         }

         line = source.readUtf8(newline);
         source.skip(1L);
         return line;
      } catch (Throwable thrown) {
         // rethrow lets any exception from the source, checked or not, pass through unchanged
         // without being wrapped.
         throw rethrow(thrown);
      }
   }

   /**
    * Each trie node starts with a scan-or-select count followed by an option index (-1 if none). A
    * negative next step is minus the position of the next node, and a non-negative one is the
    * final option index. The method returns the matched option, or the longest complete option
    * seen so far. If the buffered bytes run out before the result is known, it returns -2 when
    * selectTruncated is set.
    */
   public static final int selectPrefix(BufferedSource source, Options options, boolean selectTruncated) {
      if (source == null) {
         Intrinsics.throwParameterIsNullException("$this$selectPrefix");
         throw null;
      }
      if (options == null) {
         Intrinsics.throwParameterIsNullException("options");
         throw null;
      }
      Segment head = source.head;
      int truncatedResult = -2;
      if (head != null) {
         byte[] data = head.data;
         int pos = head.pos;
         int limit = head.limit;
         int[] trie = options.trie;
         Segment segment = head;
         int triePos = 0;
         // -1 until some node on the path marks the bytes matched so far as a complete option.
         int prefixIndex = -1;

         navigateTrie:
         while (true) {
            int prefixIndexPos = triePos + 1;
            int scanOrSelect = trie[triePos];
            int nodePos = prefixIndexPos + 1;
            int possiblePrefixIndex = trie[prefixIndexPos];
            if (possiblePrefixIndex != -1) {
               prefixIndex = possiblePrefixIndex;
            }

            // segment becomes null once the walk has wrapped back to head, meaning every buffered
            // byte is used up.
            if (segment == null) {
               break;
            }

            int nextPos;
            int nextStep;
            if (scanOrSelect < 0) {
               // Scan node: a run of bytes that must all match in order.
               int trieLimit = scanOrSelect * -1 + nodePos;
               while (true) {
                  nextPos = pos + 1;
                  int b = data[pos] & 0xff;
                  int nextTriePos = nodePos + 1;
                  if (b != trie[nodePos]) {
                     return prefixIndex;
                  }

                  boolean scanComplete = nextTriePos == trieLimit;

                  // Reaching the segment's limit moves to the next segment. If that is head again,
                  // the data ended; an unfinished scan then stops the walk as truncated, while a
                  // finished one just marks the data as used up.
                  if (nextPos == limit) {
                     if (segment == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     }

                     segment = segment.next;
                     if (segment == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     }

                     nextPos = segment.pos;
                     data = segment.data;
                     limit = segment.limit;
                     if (segment == head) {
                        if (!scanComplete) {
                           break navigateTrie;
                        }
                        segment = null;
                     }
                  }

                  if (scanComplete) {
                     nextStep = trie[nextTriePos];
                     break;
                  }

                  pos = nextPos;
                  nodePos = nextTriePos;
               }
            } else {
               // Select node: choose the branch whose byte matches.
               nextPos = pos + 1;
               int b = data[pos] & 0xff;
               // A select node lists count bytes followed by the same number of next steps, so a
               // match at nodePos pairs with the entry at nodePos + count. With count 2, the bytes
               // sit at nodePos and nodePos + 1, and their steps at nodePos + 2 and nodePos + 3.
               int selectLimit = nodePos + scanOrSelect;
               while (true) {
                  // No branch matches this byte, so the answer is the longest complete option
                  // found before it.
                  if (nodePos == selectLimit) {
                     return prefixIndex;
                  }

                  if (b == trie[nodePos]) {
                     nextStep = trie[nodePos + scanOrSelect];
                     if (nextPos == limit) {
                        segment = segment.next;
                        if (segment == null) {
                           Intrinsics.throwNpe();
                           throw null;
                        }

                        nextPos = segment.pos;
                        data = segment.data;
                        limit = segment.limit;
                        if (segment == head) {
                           segment = null;
                        }
                     }
                     break;
                  }

                  nodePos++;
               }
            }

            if (nextStep >= 0) {
               return nextStep;
            }

            triePos = -nextStep;
            pos = nextPos;
         }

         // Leaving the loop through a break means the data ran out. Callers that set
         // selectTruncated get -2, because more bytes could still change the match.
         if (selectTruncated) {
            return -2;
         }
         return prefixIndex;
      }

      // With no segments buffered at all, the result is -1, or -2 when selectTruncated is set.
      return !selectTruncated ? -1 : truncatedResult;
   }

   /**
    * Because T is erased, the cast does nothing at run time and the original throwable is thrown
    * as it is.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
