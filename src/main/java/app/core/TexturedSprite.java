/*
 * Keeps a textured quad as a 20-float vertex array, five floats per corner (x, y, packed color, u,
 * v), ready to hand to a Batch in one call. Position, size, origin, rotation and scale live in
 * fields; a dirty flag defers recomputing corner positions until draw, while moves and resizes
 * patch the array in place when it is current. Texture coordinates and tint are written into the
 * array at once by setRegion, flip, rotate90 and the color setters, so they never wait for draw.
 */
package app.core;

import com.badlogic.gdx.graphics.Texture;

public class TexturedSprite extends TextureRegion {
   /**
    * Corners in order: (left, bottom) at 0, (left, top) at 5, (right, top) at 10, (right, bottom)
    * at 15, each followed by color and u, v.
    */
   public final float[] vertices;
   public float x;
   public float y;
   public float width;
   public float height;
   public float originX;
   public float originY;
   public float rotation;
   public float scaleX;
   public float scaleY;
   /**
    * Scratch color returned by getColor and overwritten on every call.
    */
   public final Color2 tint;
   /**
    * True while corner positions in the array are stale; draw rebuilds them from the fields and
    * clears it.
    */
   public boolean dirty;

   /**
    * Starts dirty with unit scale and opaque white in all four corners, so the first draw computes
    * positions.
    */
   public TexturedSprite() {
      this.vertices = new float[20];
      this.tint = new Color2(1.0F, 1.0F, 1.0F, 1.0F);
      this.scaleX = 1.0F;
      this.scaleY = 1.0F;
      this.dirty = true;
      this.setColorRgba(1.0F, 1.0F, 1.0F, 1.0F);
   }

   public TexturedSprite(TextureRegion region) {
      this();
      this.setRegion(region);
      this.setColorRgba(1.0F, 1.0F, 1.0F, 1.0F);
      // Sprite size equals the region size and the origin sits at its center, for example (32, 16)
      // for a 64 by 32 region.
      this.setSize(region.regionWidth, region.regionHeight);
      this.setOrigin(this.width / 2.0F, this.height / 2.0F);
   }

   public TexturedSprite(Texture texture) {
      this();
      int textureWidth = texture.getWidth();
      int textureHeight = texture.getHeight();
      // The texture is assigned before setRegion so the full-size region refers to it.
      super.texture = texture;
      this.setRegion(0, 0, textureWidth, textureHeight);
      this.setColorRgba(1.0F, 1.0F, 1.0F, 1.0F);
      this.setSize(Math.abs(textureWidth), Math.abs(textureHeight));
      this.setOrigin(this.width / 2.0F, this.height / 2.0F);
   }

   public TexturedSprite(TexturedSprite sprite) {
      this();
      // this() runs first so the vertex array and tint exist before copyFrom fills them.
      this.copyFrom(sprite);
   }

   public void copyFrom(TexturedSprite sprite) {
      if (sprite != null) {
         float[] vertices = this.vertices;
         // Copies all 20 floats, so positions, colors and texture coordinates match the source
         // without recomputation.
         System.arraycopy(sprite.vertices, 0, vertices, 0, vertices.length);
         super.texture = sprite.texture;
         super.u = sprite.u;
         super.v = sprite.v;
         super.u2 = sprite.u2;
         super.v2 = sprite.v2;
         super.regionWidth = sprite.regionWidth;
         super.regionHeight = sprite.regionHeight;
         this.x = sprite.x;
         this.y = sprite.y;
         this.width = sprite.width;
         this.height = sprite.height;
         this.originX = sprite.originX;
         this.originY = sprite.originY;
         this.rotation = sprite.rotation;
         this.scaleX = sprite.scaleX;
         this.scaleY = sprite.scaleY;
         // Copies the tint values into this sprite's own Color2 rather than sharing the object.
         this.tint.set(sprite.tint);
         // The dirty flag travels with the vertices so the copied array is treated exactly as
         // stale or current as the source.
         this.dirty = sprite.dirty;
      } else {
         throw new IllegalArgumentException("sprite cannot be null.");
      }
   }

   public void draw(Batch batch) {
      Texture texture = super.texture;
      if (this.dirty) {
         this.dirty = false;
         float[] vertices = this.vertices;
         // Corners are measured from the origin; with x 10, originX 4 and width 8, localX is -4,
         // localX2 is 4 and worldOriginX is 14.
         float localX = -this.originX;
         float localY = -this.originY;
         float localX2 = this.width + localX;
         float localY2 = this.height + localY;
         float worldOriginX = this.x - localX;
         float worldOriginY = this.y - localY;
         // Scaling the offsets scales the quad about its origin, not about its lower-left corner.
         if (this.scaleX != 1.0F || this.scaleY != 1.0F) {
            localX *= this.scaleX;
            localY *= this.scaleY;
            localX2 *= this.scaleX;
            localY2 *= this.scaleY;
         }

         float rotation = this.rotation;
         // Without rotation the quad stays axis-aligned; in the example above x1 is 10 and x2 is
         // 18.
         if (rotation == 0.0F) {
            float x1 = localX + worldOriginX;
            float y1 = localY + worldOriginY;
            float x2 = localX2 + worldOriginX;
            float y2 = localY2 + worldOriginY;
            vertices[0] = x1;
            vertices[1] = y1;
            vertices[5] = x1;
            vertices[6] = y2;
            vertices[10] = x2;
            vertices[11] = y2;
            vertices[15] = x2;
            vertices[16] = y1;
         } else {
            // Each corner offset is rotated about the origin, then moved by the world origin;
            // angle units follow Trig.
            float cos = Trig.cos(rotation);
            float sin = Trig.sin(this.rotation);
            float localXCos = localX * cos;
            float localXSin = localX * sin;
            float localY2Cos = cos * localY2;
            float localY2Sin = localY2 * sin;
            float x1 = localXCos - localY * sin + worldOriginX;
            float y1 = localY * cos + localXSin + worldOriginY;
            vertices[0] = x1;
            vertices[1] = y1;
            float x2 = localXCos - localY2Sin + worldOriginX;
            float y2 = localXSin + localY2Cos + worldOriginY;
            vertices[5] = x2;
            vertices[6] = y2;
            float x3 = localX2 * cos - localY2Sin + worldOriginX;
            float y3 = localY2Cos + localX2 * sin + worldOriginY;
            vertices[10] = x3;
            vertices[11] = y3;
            // The fourth corner completes the parallelogram
            vertices[15] = x3 - x2 + x1;
            vertices[16] = y3 - (y2 - y1);
         }
      }

      // Colors and texture coordinates are already current, so only positions ever needed the
      // rebuild above.
      batch.draw(texture, this.vertices, 0, 20);
   }

   @Override
   public void flip(boolean flipX, boolean flipY) {
      // Flipping swaps the texture coordinates already in the array, so flipping twice on an axis
      // restores the original.
      super.flip(flipX, flipY);
      float[] vertices = this.vertices;
      float temp;
      float other;
      if (flipX) {
         // flipX exchanges u between left and right corners on both edges.
         temp = vertices[3];
         other = vertices[13];
         vertices[3] = other;
         vertices[13] = temp;
         temp = vertices[8];
         other = vertices[18];
         vertices[8] = other;
         vertices[18] = temp;
      }

      if (flipY) {
         // flipY exchanges v between top and bottom corners on both edges.
         temp = vertices[4];
         other = vertices[14];
         vertices[4] = other;
         vertices[14] = temp;
         temp = vertices[9];
         other = vertices[19];
         vertices[9] = other;
         vertices[19] = temp;
      }
   }

   @Override
   public void setRegion(float u, float v, float u2, float v2) {
      super.setRegion(u, v, u2, v2);
      float[] vertices = this.vertices;
      // Bottom corners take v2 and top corners take v, left corners u and right corners u2.
      vertices[3] = u;
      vertices[4] = v2;
      vertices[8] = u;
      vertices[9] = v;
      vertices[13] = u2;
      vertices[14] = v;
      vertices[18] = u2;
      vertices[19] = v2;
   }

   /** Rotates the texture coordinates of the corners by 90 degrees. */
   public void rotate90(boolean clockwise) {
      // Each corner's u, v pair moves one corner around the quad; positions and colors are
      // untouched.
      float[] vertices = this.vertices;
      float first;
      float second;
      float third;
      float fourth;
      float fifth;
      if (clockwise) {
         // Clockwise, bottom-left takes bottom-right's coordinates, bottom-right takes
         // top-right's, top-right takes top-left's and top-left takes bottom-left's.
         first = vertices[4];
         second = vertices[19];
         third = vertices[14];
         fourth = vertices[9];
         vertices[4] = second;
         vertices[19] = third;
         vertices[14] = fourth;
         vertices[9] = first;
         first = vertices[3];
         second = vertices[18];
         fourth = vertices[13];
         fifth = vertices[8];
         vertices[3] = second;
         vertices[18] = fourth;
         vertices[13] = fifth;
         vertices[8] = first;
      } else {
         // Counterclockwise runs the same cycle the other way: bottom-left takes top-left's
         // coordinates, and so on around.
         first = vertices[4];
         second = vertices[9];
         third = vertices[14];
         fourth = vertices[19];
         vertices[4] = second;
         vertices[9] = third;
         vertices[14] = fourth;
         vertices[19] = first;
         first = vertices[3];
         second = vertices[8];
         third = vertices[13];
         fourth = vertices[18];
         vertices[3] = second;
         vertices[8] = third;
         vertices[13] = fourth;
         vertices[18] = first;
      }
   }

   public Color2 getColor() {
      // Reads only corner 0's packed color; setColor and setColorRgba write the same value to
      // every corner.
      int bits = Float.floatToRawIntBits(this.vertices[2]);
      Color2 color = this.tint;
      // Red is the low byte and alpha the high byte, so a value with 255 in each of those gives r
      // 1, g 0, b 0, a 1.
      color.r = (bits & 255) / 255.0F;
      color.g = (bits >>> 8 & 255) / 255.0F;
      color.b = (bits >>> 16 & 255) / 255.0F;
      color.a = (bits >>> 24 & 255) / 255.0F;
      // Returns the shared tint, so later calls overwrite what an earlier caller holds.
      return color;
   }

   public float getHeight() {
      return this.height;
   }

   public float getOriginX() {
      return this.originX;
   }

   public float getOriginY() {
      return this.originY;
   }

   public float getWidth() {
      return this.width;
   }

   public float getX() {
      return this.x;
   }

   public float getY() {
      return this.y;
   }

   public void setBounds(float x, float y, float width, float height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      // When current, corners are rewritten axis-aligned; with no rotation and unit scale the
      // origin cancels out, so these match what draw would compute. Example: (2, 3, 10, 5) gives x
      // 2 to 12 and y 3 to 8.
      if (!this.dirty) {
         width += x;
         height += y;
         float[] vertices = this.vertices;
         vertices[0] = x;
         vertices[1] = y;
         vertices[5] = x;
         vertices[6] = height;
         vertices[10] = width;
         vertices[11] = height;
         vertices[15] = width;
         vertices[16] = y;
         // With rotation or scale the plain rectangle is wrong, so draw must rebuild it.
         if (this.rotation != 0.0F || this.scaleX != 1.0F || this.scaleY != 1.0F) {
            this.dirty = true;
         }
      }
   }

   public void setColor(Color2 color) {
      // Packs once and writes the same value to every corner.
      float packed = color.toFloatBits();
      float[] vertices = this.vertices;
      vertices[2] = packed;
      vertices[7] = packed;
      vertices[12] = packed;
      vertices[17] = packed;
   }

   public void setColorRgba(float red, float green, float blue, float alpha) {
      // Channels are expected in 0 to 1 and truncated after scaling, so 0.5 becomes 127.
      int redBits = (int)(red * 255.0F);
      int greenBits = (int)(green * 255.0F);
      int blueBits = (int)(blue * 255.0F);
      int alphaBits = (int)(alpha * 255.0F);
      // Packs alpha, blue, green, red from high byte to low, the layout getColor unpacks.
      green = NumberUtils.intToFloatColor(alphaBits << 24 | redBits | greenBits << 8 | blueBits << 16);
      float[] vertices = this.vertices;
      vertices[2] = green;
      vertices[7] = green;
      vertices[12] = green;
      vertices[17] = green;
   }

   public void setOrigin(float originX, float originY) {
      this.originX = originX;
      this.originY = originY;
      // Origin, rotation and scale changes only mark the sprite dirty; draw does the math.
      this.dirty = true;
   }

   public void setPosition(float x, float y) {
      // Moves by the difference so the current-vertex fast path in translate applies.
      this.translate(x - this.x, y - this.y);
   }

   public void setRotation(float rotation) {
      this.rotation = rotation;
      this.dirty = true;
   }

   public void setScale(float scaleX, float scaleY) {
      this.scaleX = scaleX;
      this.scaleY = scaleY;
      this.dirty = true;
   }

   public void setSize(float width, float height) {
      this.width = width;
      this.height = height;
      // Same rebuild as setBounds, keeping the current x and y as the lower-left corner.
      if (!this.dirty) {
         float x = this.x;
         width += x;
         float y = this.y;
         float top = y + height;
         float[] vertices = this.vertices;
         vertices[0] = x;
         vertices[1] = y;
         vertices[5] = x;
         vertices[6] = top;
         vertices[10] = width;
         vertices[11] = top;
         vertices[15] = width;
         vertices[16] = y;
         if (this.rotation != 0.0F || this.scaleX != 1.0F || this.scaleY != 1.0F) {
            this.dirty = true;
         }
      }
   }

   public void setX(float x) {
      float oldX = this.x;
      float deltaX = x - oldX;
      // Shifting every corner's x by the difference is a pure translation, so it stays correct
      // even for rotated or scaled quads.
      this.x = oldX + deltaX;
      if (!this.dirty) {
         float[] vertices = this.vertices;
         vertices[0] += deltaX;
         vertices[5] += deltaX;
         vertices[10] += deltaX;
         vertices[15] += deltaX;
      }
   }

   public void setY(float y) {
      float oldY = this.y;
      float deltaY = y - oldY;
      // Same shift along y for every corner.
      this.y = oldY + deltaY;
      if (!this.dirty) {
         float[] vertices = this.vertices;
         vertices[1] += deltaY;
         vertices[6] += deltaY;
         vertices[11] += deltaY;
         vertices[16] += deltaY;
      }
   }

   public void translate(float deltaX, float deltaY) {
      this.x += deltaX;
      this.y += deltaY;
      // When dirty the array is skipped, because draw rebuilds it from the updated x and y anyway.
      if (!this.dirty) {
         float[] vertices = this.vertices;
         vertices[0] += deltaX;
         vertices[1] += deltaY;
         vertices[5] += deltaX;
         vertices[6] += deltaY;
         vertices[10] += deltaX;
         vertices[11] += deltaY;
         vertices[15] += deltaX;
         vertices[16] += deltaY;
      }
   }
}
