/*
 * Ear-clipping triangulation of a polygon given as a flat x,y array. triangulate orders the vertex
 * indices, stores each vertex's convexity sign, then repeatedly clips a non-concave vertex whose
 * triangle contains no other checked vertex, emitting three point indices per triangle and
 * recomputing the two neighbours after each removal. The returned list and the internal buffers
 * are reused by the next call.
 */
package app.core;

public class Triangulator {
   /**
    * Working list of remaining vertex positions; its backing array is also held as indices.
    */
   public final ShortList earList;
   public short[] indices;
   public float[] points;
   /**
    * Convexity sign per remaining vertex, kept parallel to earList.
    */
   public final IntList heap;
   public int vertexCount;
   public final ShortList triangles;

   public Triangulator() {
      this.earList = new ShortList();
      this.heap = new IntList();
      this.triangles = new ShortList();
   }

   // Sign of the area spanned by the three points.
   public static int crossSign(float x1, float y1, float x2, float y2, float x3, float y3) {
      return (int)Math.signum((y2 - y1) * x3 + Outlines.crossTerm(y1, y3, x2, (y3 - y2) * x1));
   }

   /**
    * Sign for the vertex at this position, using its wrapped neighbours in the current index list.
    */
   public final int vertexConvexity(int index) {
      int previous = this.previousIndex(index);
      short[] indices = this.indices;
      int prevPoint = indices[previous] * 2;
      int point = indices[index] * 2;
      int nextPoint = indices[(index + 1) % this.vertexCount] * 2;
      float[] points = this.points;
      return crossSign(points[prevPoint], points[prevPoint + 1], points[point], points[point + 1], points[nextPoint], points[nextPoint + 1]);
   }

   public ShortList triangulate(float[] points) {
      int length = points.length;
      this.points = points;
      int count = length / 2;
      this.vertexCount = count;
      ShortList earList = this.earList;
      earList.size = 0;
      earList.ensureCapacity(count);
      earList.size = count;
      short[] indices = earList.items;
      this.indices = indices;

      // Keep the given vertex order when the signed area is negative, otherwise reverse it.
      boolean negativeArea;
      // Shoelace sum: for the square (0,0),(1,0),(1,1),(0,1) the loop gives 0+1+1 and the closing
      // term 0, so 2, not negative, and the indices are reversed to 3,2,1,0.
      if (length > 2) {
         float area = 0.0F;
         for (int i = 0; i < length - 3; i += 2) {
            area += points[i] * points[i + 3] - points[i + 2] * points[i + 1];
         }
         negativeArea = points[length - 2] * points[1] + area - points[0] * points[length - 1] < 0.0F;
      } else {
         negativeArea = false;
      }

      if (negativeArea) {
         for (short i = 0; i < count; i++) {
            indices[i] = i;
         }
      } else {
         for (int i = 0; i < count; ++i) {
            indices[i] = (short)(count - 1 - i);
         }
      }

      IntList heap = this.heap;
      heap.size = 0;
      heap.ensureCapacity(count);

      for (int i = 0; i < count; ++i) {
         heap.add(this.vertexConvexity(i));
      }

      ShortList triangles = this.triangles;
      triangles.size = 0;
      // n vertices yield n-2 triangles of three indices each; fewer than three points yield none.
      triangles.ensureCapacity(Math.max(0, count - 2) * 3);
      int[] types = this.heap.items;
      int remaining;

      while (true) {
         remaining = this.vertexCount;
         if (remaining <= 3) {
            break;
         }

         int ear;
         search:
         {
            // Scan for the first non-concave vertex whose triangle holds no checked vertex.
            for (ear = 0; ear < remaining; ++ear) {
               // Concave vertices can't be ears.
               if (types[ear] == -1) {
                  continue;
               }

               int previous = this.previousIndex(ear);
               int other = (ear + 1) % this.vertexCount;
               int prevPoint = indices[previous] * 2;
               int earPoint = indices[ear] * 2;
               int nextPoint = indices[other] * 2;
               float prevX = points[prevPoint];
               float prevY = points[prevPoint + 1];
               float earX = points[earPoint];
               float earY = points[earPoint + 1];
               float nextX = points[nextPoint];
               float nextY = points[nextPoint + 1];

               while (true) {
                  other = this.nextIndex(other);
                  if (other == previous) {
                     // No other vertex lies inside the triangle.
                     break search;
                  }

                  // Vertices with sign 1 are skipped; a tested vertex whose signs against the
                  // edges next-prev, prev-ear and ear-next are all at least 0 rejects this
                  // candidate, and the for loop moves on.
                  if (types[other] != 1) {
                     int point = indices[other] * 2;
                     float x = points[point];
                     float y = points[point + 1];
                     if (crossSign(nextX, nextY, prevX, prevY, x, y) >= 0 && crossSign(prevX, prevY, earX, earY, x, y) >= 0 && crossSign(earX, earY, nextX, nextY, x, y) >= 0) {
                        break;
                     }
                  }
               }
            }

            // Without an ear, take the first vertex that isn't concave.
            for (ear = 0; ear < remaining; ++ear) {
               if (types[ear] != -1) {
                  break search;
               }
            }

            // Every vertex is concave, so position 0 is clipped anyway to keep the loop advancing.
            ear = 0;
         }

         // Emit previous, ear and next in index-list order.
         triangles.add(indices[this.previousIndex(ear)]);
         triangles.add(indices[ear]);
         int following = ear + 1;
         triangles.add(indices[following % this.vertexCount]);

         // Both lists drop the same position so indices and signs stay aligned.
         int size = earList.size;
         if (ear >= size) {
            throw new IndexOutOfBoundsException(Outlines.messageBuilder("index can't be >= size: ", ear, " >= ").append(earList.size).toString());
         }

         short[] items = earList.items;
         size--;
         earList.size = size;
         if (earList.ordered) {
            System.arraycopy(items, following, items, ear, size - ear);
         } else {
            items[ear] = items[size];
         }

         int typeCount = heap.size;
         if (ear >= typeCount) {
            throw new IndexOutOfBoundsException(Outlines.messageBuilder("index can't be >= size: ", ear, " >= ").append(heap.size).toString());
         }

         int[] typeItems = heap.items;
         typeCount--;
         heap.size = typeCount;
         if (heap.ordered) {
            System.arraycopy(typeItems, following, typeItems, ear, typeCount - ear);
         } else {
            typeItems[ear] = typeItems[typeCount];
         }

         this.vertexCount--;
         int previous = this.previousIndex(ear);
         // After removal the vertex that followed the ear sits at the ear's position, wrapping to
         // 0 when the ear was last.
         if (ear == this.vertexCount) {
            ear = 0;
         }

         // Only the two neighbours' angles change, so only their signs are recomputed.
         types[previous] = this.vertexConvexity(previous);
         types[ear] = this.vertexConvexity(ear);
      }

      // The last three vertices form the final triangle; a square yields six indices in all.
      if (remaining == 3) {
         triangles.add(this.indices[0]);
         triangles.add(this.indices[1]);
         triangles.add(this.indices[2]);
      }

      return triangles;
   }

   /**
    * Wraps forward: the last position returns 0.
    */
   public final int nextIndex(int index) {
      return (index + 1) % this.vertexCount;
   }

   /**
    * Wraps backward: position 0 returns vertexCount - 1.
    */
   public final int previousIndex(int index) {
      int current = index;
      if (index == 0) {
         current = this.vertexCount;
      }

      index = current - 1;
      return index;
   }
}
