/*
 * Holds a KeyedMap from scene nodes to 4x4 matrices and has no behaviour of its own.
 */
package app.core;

import com.badlogic.gdx.math.Matrix4;

public class MatrixCache {
  public KeyedMap<SceneNode, Matrix4> matrices;

}
