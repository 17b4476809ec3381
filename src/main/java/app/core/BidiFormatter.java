/*
 * Works out the text direction at the start and at the end of a string from Java bidi classes,
 * returning -1 for left-to-right, 1 for right-to-left and 0 for unknown. Both static methods drive
 * a DirectionalityScanner. getEntryDirection moves its pos forward and may then step back with
 * getPreviousDirectionality, while getExitDirection only steps back from the end. Embedding and
 * override marks raise a nesting level and pop marks lower it, so a strong character decides the
 * result at once only when it lies outside every embedding.
 */
package app.core;

public final class BidiFormatter {
    public static final DirectionHeuristic DEFAULT_HEURISTIC = DirectionHeuristics.DEFAULT;
    public static final BidiFormatter LTR = new BidiFormatter(false, 2, DEFAULT_HEURISTIC);
    public static final String LRM_STRING = Character.toString('\u200e');
    public static final BidiFormatter RTL = new BidiFormatter(true, 2, DEFAULT_HEURISTIC);
    public static final String RLM_STRING = Character.toString('\u200f');
    public final boolean isRtlContext;
    public final int mFlags;
    public final DirectionHeuristic mTextDirectionHeuristicCompat;

    public static class DirectionalityScanner {
        /**
         * Holds Character.getDirectionality for every char below U+0700 (1792 entries); both scans
         * read it only for chars below that bound.
         */
        public static final byte[] DIRECTIONALITY_TABLE = new byte[1792];
        public final int length;
        public int pos;
        public char lastChar;
        public final CharSequence text;

        static {
            for (int i = 0; i < 1792; i++) {
                DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
            }
        }

        public DirectionalityScanner(CharSequence text, boolean isHtml) {
            this.text = text;
            this.length = text.length();
        }

        public byte getPreviousDirectionality() {
            // Requires pos > 0. A trailing low surrogate is classed together with its high half as
            // one code point, and pos steps back by 2; an unpaired low surrogate steps back by 1.
            this.lastChar = this.text.charAt(this.pos - 1);
            if (Character.isLowSurrogate(this.lastChar)) {
                int codePoint = Character.codePointBefore(this.text, this.pos);
                this.pos -= Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }
            this.pos--;
            return this.lastChar < '\u0700' ? DIRECTIONALITY_TABLE[this.lastChar] : Character.getDirectionality(this.lastChar);
        }
    }

    public BidiFormatter(boolean isRtlContext, int flags, DirectionHeuristic heuristic) {
        this.isRtlContext = isRtlContext;
        this.mFlags = flags;
        this.mTextDirectionHeuristicCompat = heuristic;
    }

    /**
     * Direction at the start of the text: -1 for left-to-right, 1 for right-to-left, 0 if unknown.
     */
    public static int getEntryDirection(CharSequence str) {
        DirectionalityScanner scanner = new DirectionalityScanner(str, false);
        scanner.pos = 0;
        int charCount = 0;
        int embeddingLevelDirectionality;
        int embeddingLevel;
        byte dir;
        embeddingLevelDirectionality = 0;
        embeddingLevel = 0;
        while (scanner.pos < scanner.length && charCount == 0) {
            // A high surrogate is classed together with its pair and pos advances by 2, or by 1 if
            // it is unpaired.
            if (Character.isHighSurrogate(scanner.lastChar = scanner.text.charAt(scanner.pos))) {
                int c = Character.codePointAt(scanner.text, scanner.pos);
                scanner.pos = scanner.pos + Character.charCount(c);
                dir = Character.getDirectionality(c);
            } else {
                scanner.pos = scanner.pos + 1;
                dir = scanner.lastChar < '\u0700' ? DirectionalityScanner.DIRECTIONALITY_TABLE[scanner.lastChar] : Character.getDirectionality(scanner.lastChar);
            }
            // Case labels are Character.DIRECTIONALITY_* values: 0 left-to-right, 1 and 2
            // right-to-left, 9 boundary neutral, 14 and 15 LRE/LRO, 16 and 17 RLE/RLO, 18 PDF.
            switch (dir) {
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    break;
                case 9:
                    continue;
                case 14:
                case 15:
                    embeddingLevel++;
                    embeddingLevelDirectionality = -1;
                    continue;
                case 16:
                case 17:
                    embeddingLevel++;
                    embeddingLevelDirectionality = 1;
                    continue;
                case 18:
                    embeddingLevel--;
                    embeddingLevelDirectionality = 0;
                    continue;
                default:
                    break;
            }
            // The loop ends once a character that is neither a mark nor boundary-neutral sits
            // inside an embedding; at level 0 charCount stays 0 and scanning goes on.
            charCount = embeddingLevel;
        }
        // Zero here covers empty text and text with no content inside any embedding.
        if (charCount == 0) {
            return 0;
        }
        // If no pop followed the last opener, that opener decides: RLE then 'a' gives 1 with no
        // backward scan.
        if (embeddingLevelDirectionality != 0) {
            return embeddingLevelDirectionality;
        }
        // Otherwise walk back to the opener of level charCount: a pop raises the level and a
        // deeper opener lowers it. Example: LRE RLE PDF 'x' sets charCount to 1; walking back, the
        // PDF makes the level 2, the RLE drops it to 1, and the LRE matches and gives -1.
        while (scanner.pos > 0) {
            switch (scanner.getPreviousDirectionality()) {
                case 14:
                case 15:
                    if (charCount == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (charCount == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Direction at the end of the text: -1 for left-to-right, 1 for right-to-left, 0 if unknown.
     */
    public static int getExitDirection(CharSequence str) {
        DirectionalityScanner scanner = new DirectionalityScanner(str, false);
        scanner.pos = scanner.length;
        int charCount = 0;
        int embeddingLevel = 0;
        // charCount keeps the level of the first content char met from the end, and the opener at
        // that level decides. Example: for 'ab' RLE 'x' PDF, the PDF lifts the level to 1, 'x'
        // sets charCount to 1, and the RLE matches and gives 1.
        while (scanner.pos > 0) {
            switch (scanner.getPreviousDirectionality()) {
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (charCount != 0) {
                        break;
                    }
                    charCount = embeddingLevel;
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (charCount != 0) {
                        break;
                    }
                    charCount = embeddingLevel;
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    if (charCount == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (charCount == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
                default:
                    if (charCount != 0) {
                        break;
                    }
                    charCount = embeddingLevel;
                    break;
            }
        }
        // This is also the result for empty text, where the loop never runs.
        return 0;
    }
}
