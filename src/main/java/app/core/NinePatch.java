/*
 * Cuts a texture region into up to nine patches and draws them so that corners keep their size
 * while edges and the center stretch. The constructors cut the region and pass the patch array to
 * buildRegions, which calls addRegion once per present patch. addRegion writes that patch's color
 * and texture coordinates into one flat vertex array and returns where its quad starts;
 * buildRegions keeps that start in the matching corner or edge field and grows the row and column
 * sizes. draw later derives the row and column edges from those sizes and calls putQuad to rewrite
 * only the positions and color of each present quad.
 */
package app.core;

import com.badlogic.gdx.graphics.Texture;

public class NinePatch {
   /**
    * Scratch color reused by every draw call on every instance to combine the tint with the batch
    * color without allocating.
    */
   public static final Color2 TEMP_COLOR = new Color2();
   public int bottomCenter = -1;
   public float bottomHeight;
   public int bottomLeft = -1;
   public int bottomRight = -1;
   /**
    * Tint applied in draw, multiplied with the batch color before being packed into each quad.
    */
   public final Color2 color = new Color2(Color2.WHITE);
   public float centerWidth;
   public Texture texture;
   public int middleCenter = -1;
   public float middleHeight;
   public int middleLeft = -1;
   public int middleRight = -1;
   /**
    * The four padding values start at -1 and, within this class, are only copied by the copy
    * constructor.
    */
   public float paddingBottom = -1.0F;
   public float paddingLeft = -1.0F;
   public float paddingRight = -1.0F;
   public float paddingTop = -1.0F;
   public float rightWidth;
   public int topCenter = -1;
   public float topHeight;
   public int topLeft = -1;
   public int topRight = -1;
   public int vertexCount;
   /**
    * Room for nine quads of 20 floats each, that is 4 vertices of x, y, color, u, v; buildRegions
    * trims it down to vertexCount.
    */
   public float[] vertices = new float[180];
   public float leftWidth;

   /**
    * left, right, top and bottom are the pixel sizes of the fixed borders, and the middle sizes
    * are what remains. For a 32x32 region with all borders 8, the middle is 16x16 and patches[4]
    * covers (8, 8, 16, 16). Patches are indexed row by row from the region's top-left, so 0 to 2
    * is the top row and 6 to 8 the bottom row; a piece whose width or height is zero stays null.
    */
   public NinePatch(TextureRegion region, int left, int right, int top, int bottom) {
      int middleRegionWidth = region.regionWidth - left - right;
      int middleRegionHeight = region.regionHeight - top - bottom;
      TextureRegion[] patches = new TextureRegion[9];
      if (top > 0) {
         if (left > 0) {
            patches[0] = new TextureRegion(region, 0, 0, left, top);
         }
         if (middleRegionWidth > 0) {
            patches[1] = new TextureRegion(region, left, 0, middleRegionWidth, top);
         }
         if (right > 0) {
            patches[2] = new TextureRegion(region, left + middleRegionWidth, 0, right, top);
         }
      }
      if (middleRegionHeight > 0) {
         if (left > 0) {
            patches[3] = new TextureRegion(region, 0, top, left, middleRegionHeight);
         }
         if (middleRegionWidth > 0) {
            patches[4] = new TextureRegion(region, left, top, middleRegionWidth, middleRegionHeight);
         }
         if (right > 0) {
            patches[5] = new TextureRegion(region, left + middleRegionWidth, top, right, middleRegionHeight);
         }
      }
      if (bottom > 0) {
         if (left > 0) {
            patches[6] = new TextureRegion(region, 0, top + middleRegionHeight, left, bottom);
         }
         if (middleRegionWidth > 0) {
            patches[7] = new TextureRegion(region, left, top + middleRegionHeight, middleRegionWidth, bottom);
         }
         if (right > 0) {
            patches[8] = new TextureRegion(region, left + middleRegionWidth, top + middleRegionHeight, right, bottom);
         }
      }
      // Only the right column is present: shift it into the center column.
      if (left == 0 && middleRegionWidth == 0) {
         patches[1] = patches[2];
         patches[4] = patches[5];
         patches[7] = patches[8];
         patches[2] = null;
         patches[5] = null;
         patches[8] = null;
      }
      // Only the bottom row is present: shift it into the middle row.
      if (top == 0 && middleRegionHeight == 0) {
         patches[3] = patches[6];
         patches[4] = patches[7];
         patches[5] = patches[8];
         patches[6] = null;
         patches[7] = null;
         patches[8] = null;
      }
      // The column and row shifts above are done before buildRegions, so a source with only a
      // right column or only a bottom row is stored as the stretched center column or middle row.
      buildRegions(patches);
   }

   /**
    * The whole region becomes the center patch, stretched in both directions, and every border
    * size stays 0.
    */
   public NinePatch(TextureRegion region) {
      buildRegions(new TextureRegion[]{null, null, null, null, region, null, null, null, null});
   }

   // Appends one quad (4 vertices of x, y, color, u, v) and returns its start index in the vertex array.
   public final int addRegion(TextureRegion region, float color, boolean isStretchW, boolean isStretchH) {
      // The first region added fixes the texture for the whole patch; a region from any other
      // texture makes the call throw.
      Texture texture = this.texture;
      if (texture == null) {
         this.texture = region.texture;
      } else if (texture != region.texture) {
         throw new IllegalArgumentException("All regions must be from the same texture.");
      }
      float u = region.u;
      float v2 = region.v2;
      float u2 = region.u2;
      float v = region.v;
      Texture currentTexture = this.texture;
      Texture.TextureFilter textureFilter = currentTexture.j;
      Texture.TextureFilter linear = Texture.TextureFilter.Linear;
      // Inset stretched regions by half a texel so linear filtering does not bleed in neighbouring pixels.
      if (textureFilter == linear || currentTexture.i == linear) {
         if (isStretchW) {
            float halfTexelWidth = 0.5F / currentTexture.v();
            u += halfTexelWidth;
            u2 -= halfTexelWidth;
         }
         if (isStretchH) {
            float halfTexelHeight = 0.5F / this.texture.p();
            v2 -= halfTexelHeight;
            v += halfTexelHeight;
         }
      }
      // Only the color and texture coordinates are filled here; the position slots at offsets 0,
      // 1, 5, 6, 10, 11, 15 and 16 are written later by putQuad. The vertex order is bottom-left
      // (u, v2), top-left (u, v), top-right (u2, v), bottom-right (u2, v2), which is the same
      // order putQuad uses for positions.
      float[] vertices = this.vertices;
      int index = this.vertexCount;
      vertices[index + 2] = color;
      vertices[index + 3] = u;
      vertices[index + 4] = v2;
      vertices[index + 7] = color;
      vertices[index + 8] = u;
      vertices[index + 9] = v;
      vertices[index + 12] = color;
      vertices[index + 13] = u2;
      vertices[index + 14] = v;
      vertices[index + 17] = color;
      vertices[index + 18] = u2;
      vertices[index + 19] = v2;
      // Each quad uses 20 floats, so the returned start is a multiple of 20; for example, the
      // third patch added starts at 40.
      this.vertexCount = index + 20;
      return index;
   }

   /**
    * Adds patches from the bottom row up, so quad starts follow that order. Each column width and
    * row height is the largest size among its present patches, which keeps mismatched pieces
    * aligned. Center-column patches stretch in width, middle-row patches stretch in height, and
    * the center patch stretches in both. The method adds to the existing vertexCount, so it is
    * meant to run once per instance.
    */
   public final void buildRegions(TextureRegion[] patches) {
      // Every quad starts out white; draw overwrites the color slots with the tint combined with
      // the batch color.
      float color = Color2.WHITE.toFloatBits();
      if (patches[6] != null) {
         this.bottomLeft = this.addRegion(patches[6], color, false, false);
         this.leftWidth = patches[6].regionWidth;
         this.bottomHeight = patches[6].regionHeight;
      }

      if (patches[7] != null) {
         this.bottomCenter = this.addRegion(patches[7], color, true, false);
         this.centerWidth = Math.max(this.centerWidth, patches[7].regionWidth);
         this.bottomHeight = Math.max(this.bottomHeight, patches[7].regionHeight);
      }

      if (patches[8] != null) {
         this.bottomRight = this.addRegion(patches[8], color, false, false);
         this.rightWidth = Math.max(this.rightWidth, patches[8].regionWidth);
         this.bottomHeight = Math.max(this.bottomHeight, patches[8].regionHeight);
      }

      if (patches[3] != null) {
         this.middleLeft = this.addRegion(patches[3], color, false, true);
         this.leftWidth = Math.max(this.leftWidth, patches[3].regionWidth);
         this.middleHeight = Math.max(this.middleHeight, patches[3].regionHeight);
      }

      if (patches[4] != null) {
         this.middleCenter = this.addRegion(patches[4], color, true, true);
         this.centerWidth = Math.max(this.centerWidth, patches[4].regionWidth);
         this.middleHeight = Math.max(this.middleHeight, patches[4].regionHeight);
      }

      if (patches[5] != null) {
         this.middleRight = this.addRegion(patches[5], color, false, true);
         this.rightWidth = Math.max(this.rightWidth, patches[5].regionWidth);
         this.middleHeight = Math.max(this.middleHeight, patches[5].regionHeight);
      }

      if (patches[0] != null) {
         this.topLeft = this.addRegion(patches[0], color, false, false);
         this.leftWidth = Math.max(this.leftWidth, patches[0].regionWidth);
         this.topHeight = Math.max(this.topHeight, patches[0].regionHeight);
      }

      if (patches[1] != null) {
         this.topCenter = this.addRegion(patches[1], color, true, false);
         this.centerWidth = Math.max(this.centerWidth, patches[1].regionWidth);
         this.topHeight = Math.max(this.topHeight, patches[1].regionHeight);
      }

      if (patches[2] != null) {
         this.topRight = this.addRegion(patches[2], color, false, false);
         this.rightWidth = Math.max(this.rightWidth, patches[2].regionWidth);
         this.topHeight = Math.max(this.topHeight, patches[2].regionHeight);
      }

      // The array is trimmed to exactly the quads that were written: a full nine-patch keeps all
      // 180 floats, while a single center region shrinks to 20.
      if (this.vertexCount < this.vertices.length) {
         float[] trimmed = new float[this.vertexCount];
         System.arraycopy(this.vertices, 0, trimmed, 0, this.vertexCount);
         this.vertices = trimmed;
      }

   }

   /**
    * The columns run x to centerX, centerX to rightX and rightX to x + width, and the rows are
    * built the same way from y. For example, with x = 0, width = 100 and left and right widths of
    * 8, the columns are 0 to 8, 8 to 92 and 92 to 100. Only the center column and the middle row
    * change size with width and height.
    */
   public final void draw(Batch batch, float x, float y, float width, float height) {
      float centerX = x + this.leftWidth;
      float rightEdge = x + width;
      float rightX = rightEdge - this.rightWidth;
      float centerY = y + this.bottomHeight;
      float topEdge = y + height;
      float topY = topEdge - this.topHeight;
      // The tint multiplied by the batch color is packed once and written into every quad this
      // call updates.
      Color2 tempColor = TEMP_COLOR;
      tempColor.set(this.color);
      tempColor.mul(batch.getColor());
      float packedColor = tempColor.toFloatBits();
      // A start index of -1 means the patch was never added, so its quad is skipped.
      if (this.bottomLeft != -1) {
         this.putQuad(this.bottomLeft, x, y, centerX - x, centerY - y, packedColor);
      }

      if (this.bottomCenter != -1) {
         this.putQuad(this.bottomCenter, centerX, y, rightX - centerX, centerY - y, packedColor);
      }

      if (this.bottomRight != -1) {
         this.putQuad(this.bottomRight, rightX, y, rightEdge - rightX, centerY - y, packedColor);
      }

      if (this.middleLeft != -1) {
         this.putQuad(this.middleLeft, x, centerY, centerX - x, topY - centerY, packedColor);
      }

      if (this.middleCenter != -1) {
         this.putQuad(this.middleCenter, centerX, centerY, rightX - centerX, topY - centerY, packedColor);
      }

      if (this.middleRight != -1) {
         this.putQuad(this.middleRight, rightX, centerY, rightEdge - rightX, topY - centerY, packedColor);
      }

      if (this.topLeft != -1) {
         this.putQuad(this.topLeft, x, topY, centerX - x, topEdge - topY, packedColor);
      }

      if (this.topCenter != -1) {
         this.putQuad(this.topCenter, centerX, topY, rightX - centerX, topEdge - topY, packedColor);
      }

      if (this.topRight != -1) {
         this.putQuad(this.topRight, rightX, topY, rightEdge - rightX, topEdge - topY, packedColor);
      }

   }

   /**
    * Builds a copy of another nine-patch with a different tint. It shares the source's texture but
    * gets its own copy of the vertex array, so calling draw on either one does not overwrite the
    * other's positions.
    */
   public NinePatch(NinePatch ninePatch, Color2 color) {
      this.texture = ninePatch.texture;
      this.bottomLeft = ninePatch.bottomLeft;
      this.bottomCenter = ninePatch.bottomCenter;
      this.bottomRight = ninePatch.bottomRight;
      this.middleLeft = ninePatch.middleLeft;
      this.middleCenter = ninePatch.middleCenter;
      this.middleRight = ninePatch.middleRight;
      this.topLeft = ninePatch.topLeft;
      this.topCenter = ninePatch.topCenter;
      this.topRight = ninePatch.topRight;
      this.leftWidth = ninePatch.leftWidth;
      this.rightWidth = ninePatch.rightWidth;
      this.centerWidth = ninePatch.centerWidth;
      this.middleHeight = ninePatch.middleHeight;
      this.topHeight = ninePatch.topHeight;
      this.bottomHeight = ninePatch.bottomHeight;
      this.paddingLeft = ninePatch.paddingLeft;
      this.paddingTop = ninePatch.paddingTop;
      this.paddingBottom = ninePatch.paddingBottom;
      this.paddingRight = ninePatch.paddingRight;
      this.vertices = new float[ninePatch.vertices.length];
      System.arraycopy(ninePatch.vertices, 0, this.vertices, 0, ninePatch.vertices.length);
      this.vertexCount = ninePatch.vertexCount;
      this.color.set(color);
   }

   /**
    * Writes the four corner positions in the order bottom-left, top-left, top-right, bottom-right,
    * plus the color at offset 2 of each vertex, and leaves u and v as addRegion set them. With
    * index 20, x = 8, y = 0, width = 84 and height = 8, slots 20 and 21 get (8, 0), 25 and 26 get
    * (8, 8), 30 and 31 get (92, 8), and 35 and 36 get (92, 0).
    */
   public final void putQuad(int index, float x, float y, float width, float height, float color) {
      float right = width + x;
      float top = height + y;
      this.vertices[index] = x;
      this.vertices[index + 1] = y;
      this.vertices[index + 2] = color;
      this.vertices[index + 5] = x;
      this.vertices[index + 6] = top;
      this.vertices[index + 7] = color;
      this.vertices[index + 10] = right;
      this.vertices[index + 11] = top;
      this.vertices[index + 12] = color;
      this.vertices[index + 15] = right;
      this.vertices[index + 16] = y;
      this.vertices[index + 17] = color;
   }
}
