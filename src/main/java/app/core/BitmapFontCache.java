/*
 * Keeps per-page glyph storage for one Font: a float vertex buffer and a write offset for each
 * texture page, plus an IntList per page when the font has more than one page. The constructor
 * sizes every per-page array from font.regions.size and rejects a font with no pages.
 * ensurePageCapacity must run before glyph data for a page is written past its current offset,
 * because it is what creates or grows that page's vertex buffer.
 */
package app.core;

public class BitmapFontCache {
    public static final Color2 WHITE;
    public static final float spaceWidth;
    public int glyphCount;
    public float scaleX;
    public float scaleY;
    public final Color2 color;
    public final Font font;
    public int[] offsets;
    public float lineHeight;
    public final ObjectList<GlyphRun> glyphs;
    public final ObjectList<GlyphRun> markupGlyphs;
    public boolean integer;
    public IntList[] pages;
    public int[] pageSizes;
    public float[][] vertices;

    static {
        WHITE = new Color2(1.0f, 1.0f, 1.0f, 1.0f);
        spaceWidth = Color2.DEFAULT.toFloatBits();
    }

    public BitmapFontCache(Font font, boolean integer) {
        this.glyphs = new ObjectList<GlyphRun>();
        this.markupGlyphs = new ObjectList<>();
        this.color = new Color2(1.0f, 1.0f, 1.0f, 1.0f);

        this.font = font;
        this.integer = integer;

        // The page count fixes the length of vertices, offsets, pages and pageSizes, so every page
        // index used later must be below it.
        int pageCount = this.font.regions.size;
        if (pageCount == 0) {
            throw new IllegalArgumentException("The specified font must contain at least one texture page.");
        }

        this.vertices = new float[pageCount][];
        this.offsets = new int[pageCount];

        // A single-page font leaves pages null; ensurePageCapacity checks for that before touching
        // it.
        if (pageCount > 1) {
            this.pages = new IntList[pageCount];
            for (int i = 0; i < pageCount; i++) {
                this.pages[i] = new IntList();
            }
        }

        this.pageSizes = new int[pageCount];
    }

    public final void ensurePageCapacity(final int page, final int newPageGlyphCount) {
        final IntList[] pages1 = pages;
        if (pages1 != null && newPageGlyphCount > pages1[page].items.length) {
            final int length = newPageGlyphCount - pages1[page].items.length;
            pages1[page].ensureCapacity(length);
        }

        // Each glyph takes 20 floats after the page's current offset; for example, offset 40 with
        // 3 more glyphs needs 40 + 3 * 20 = 100 floats.
        final int newOffset = offsets[page] + newPageGlyphCount * 20;
        if (vertices[page] == null) {
            vertices[page] = new float[newOffset];
        } else if (vertices[page].length < newOffset) {
            float[] tempVertices = new float[newOffset];
            // Only the first offsets[page] floats are copied, so the written data survives and the
            // new tail starts zeroed.
            System.arraycopy(vertices[page], 0, tempVertices, 0, this.offsets[page]);
            vertices[page] = tempVertices;
        }
    }
}
