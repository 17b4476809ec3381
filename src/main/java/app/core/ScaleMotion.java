/*
 * Each advance adds scale times dt to target.width; a null target throws.
 */
package app.core;

import java.util.Objects;

public class ScaleMotion extends MotionBase {

  public float scale;

  @Override
  public void advance(float dt) {
    float delta = scale * dt;
    Objects.requireNonNull(target);
    if (delta != 0.0F) {
      target.width += delta;
    }
  }

}
