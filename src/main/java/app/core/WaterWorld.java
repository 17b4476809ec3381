/*
 * Builds a Box2D and LiquidFun scene from a WaterWorldSpec. It creates a World with the spec's
 * gravity, a particle system, and a Swimmer body at the top center. It adds four static walls just
 * outside the world rectangle and a block of water particles along the top. The constructor then
 * runs 200 fixed simulation steps so the water has settled before the caller's first frame.
 * dispose frees the native World. WaterWorldSpec is a value class whose constructor fills omitted
 * arguments from a bit mask.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import finnstr.libgdx.liquidfun.ParticleDef;
import finnstr.libgdx.liquidfun.ParticleGroupDef;
import finnstr.libgdx.liquidfun.ParticleSystem;
import finnstr.libgdx.liquidfun.ParticleSystemDef;
import com.badlogic.gdx.utils.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class WaterWorld implements Disposable {
  public final ParticleSystem particleSystem;
  public final Swimmer swimmer;

  public final float worldWidth;
  public final float worldHeight;
  public final Vector2 gravity;
  public final World world;
  public final WaterWorldSpec spec;

  public WaterWorld(WaterWorldSpec spec) {
    this.spec = spec;

    this.gravity = spec.gravity;

    // The false flag turns off body sleeping in this World, so bodies at rest keep being
    // simulated.
    this.world = new World(this.gravity, false);

    this.worldWidth = spec.worldWidth;
    this.worldHeight = spec.worldHeight;

    ParticleSystemDef groupDef =
            new ParticleSystemDef();
    groupDef.density = spec.waterDensity;
    groupDef.radius = spec.waterParticleRadius;
    groupDef.dampingStrength = spec.waterDampingStrength;

    this.particleSystem = new ParticleSystem(this.world, groupDef);

    // The swimmer starts at the top center of the world
    Vector2 position = new Vector2(spec.worldWidth / (float)2, spec.worldHeight);
    // Swimmer radius is screen density * 2 / 4, that is, half the density; a density of 3.0 gives
    // 1.5 world units.
    float radius =
            Gdx.graphics.getDensity()
                    * 2.0F
                    / (float) 4;

    this.swimmer = new Swimmer(this.world, position, spec.swimmerDensity, radius);

    // Static walls around the world: top, left, right, bottom
    BodyDef borderDef = new BodyDef();
    borderDef.type = BodyDef.BodyType.StaticBody;
    // One static body carries all four wall fixtures. setAsBox takes half extents, so each wall is
    // 100 thick and sits 1 unit outside the world edge. With worldHeight 40, the top wall spans y
    // 41 to 141.
    Body border = this.world.createBody(borderDef);

    PolygonShape borderShape = new PolygonShape();
    borderShape.setAsBox(this.worldWidth, (float) 50, new Vector2(this.worldWidth / (float)2, this.worldHeight + 50 + 1), 0.0F);
    border.createFixture(borderShape, (float) 0);
    // Side walls have half-height worldHeight + 100 around the vertical middle, so with
    // worldHeight 40 they span y -120 to 160. That reaches past the outer edges of the top and
    // bottom walls.
    borderShape.setAsBox(
            50, this.worldHeight + (float) 100, new Vector2(-51, this.worldHeight / (float)2), 0.0F);
    border.createFixture(borderShape, (float) 0);
    borderShape.setAsBox(50, this.worldHeight + (float) 100, new Vector2(this.worldWidth + 50 + 1, this.worldHeight / (float)2), 0.0F);
    border.createFixture(borderShape, (float) 0);
    borderShape.setAsBox(
            spec.worldWidth,
            (float) 50,
            new Vector2(this.worldWidth / (float)2, -51),
            0.0F);
    border.createFixture(borderShape, (float) 0);

    // Box2D clones a shape into each fixture, so the native shape can be freed once all four
    // fixtures exist.
    borderShape.dispose();

    // Block of water particles along the top of the world
    ParticleGroupDef groupDef_1 = new ParticleGroupDef();
    PolygonShape box2 = new PolygonShape();
    float halfWorldWidth = this.worldWidth / (float)2;
    // Half extents again: the box is worldWidth wide and waterHeight tall. With
    // waterHeight 6 it spans worldHeight - 6 to worldHeight.
    box2.setAsBox(
            halfWorldWidth,
            spec.waterHeight / (float)2,
            new Vector2(
                    halfWorldWidth,
                    this.worldHeight - spec.waterHeight / (float)2),
            0.0F);
    // These are water-type particles. The can-be-empty flag keeps the group alive even if all its
    // particles are later destroyed.
    groupDef_1.flags.add(ParticleDef.ParticleType.b2_waterParticle);
    groupDef_1.groupFlags.add(ParticleGroupDef.ParticleGroupType.b2_particleGroupCanBeEmpty);

    groupDef_1.color.set(Color.WHITE);

    groupDef_1.shape = box2;

    this.particleSystem.createParticleGroup(groupDef_1);

    // The group already holds its particles, so the box shape can be freed.
    box2.dispose();

    // Let the water settle before the first frame
    for (int idx = 0; idx < 200; ++idx) {
      // 200 steps of 1/30 s simulate about 6.7 seconds, with 6 velocity and 2 position iterations
      // per world step. The particle system takes its own step, using an iteration count that
      // LiquidFun derives from the same time step.
      this.world.step(1.0F / 30F, 6, 2);
      this.particleSystem.step(1.0F / 30F, this.particleSystem.calculateReasonableParticleIterations(1.0F / (float)30));
    }

    swimmer.body.setAwake(true);
  }

  @Override
  public void dispose() {
    // Disposing the World releases the native world along with the bodies and particle system
    // created in it, so swimmer and particleSystem must not be used afterwards.
    this.world.dispose();
  }

  /**
   * Immutable description of a water world, with equals, hashCode and toString over all eight
   * fields.
   */
  public static final class WaterWorldSpec {
    public final Vector2 gravity;
    public final float worldWidth;
    public final float worldHeight;
    public final float waterDensity;
    public final float waterParticleRadius;
    public final float waterDampingStrength;
    public final float waterHeight;
    public final float swimmerDensity;

    /**
     * Mask bits follow argument positions: 1 gravity, 8 waterDensity, 0x10 waterParticleRadius,
     * 0x20 waterDampingStrength, 0x40 waterHeight, 0x80 swimmerDensity. Bits 2 and 4, for
     * worldWidth and worldHeight, change nothing. For example, mask 0x41 keeps every passed value
     * except gravity, which becomes (0, -100), and waterHeight, which becomes 6.
     */
    public WaterWorldSpec(Vector2 gravity, float worldWidth, float worldHeight, float waterDensity,
                          float waterParticleRadius, float waterDampingStrength, float waterHeight,
                          float swimmerDensity, int defaultsMask) {
      // Each set bit in defaultsMask replaces the matching argument with its default
      if ((defaultsMask & 1) != 0) {
        gravity = new Vector2(0, -100);
      }
      if ((defaultsMask & 8) != 0) {
        waterDensity = 1.0F;
      }
      if ((defaultsMask & 0x10) != 0) {
        waterParticleRadius = 0.8F;
      }
      if ((defaultsMask & 0x20) != 0) {
        waterDampingStrength = 0.2F;
      }
      if ((defaultsMask & 0x40) != 0) {
        waterHeight = 6.0F;
      }
      if ((defaultsMask & 0x80) != 0) {
        swimmerDensity = 0.1F;
      }
      this.gravity = gravity;
      this.worldWidth = worldWidth;
      this.worldHeight = worldHeight;
      this.waterDensity = waterDensity;
      this.waterParticleRadius = waterParticleRadius;
      this.waterDampingStrength = waterDampingStrength;
      this.waterHeight = waterHeight;
      this.swimmerDensity = swimmerDensity;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof WaterWorldSpec) {
          WaterWorldSpec spec = (WaterWorldSpec) other;
          // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. That matches
          // the floatToIntBits values hashCode uses, so specs that are equal here also hash alike.
          // The gravity comparison is null-safe.
          if (Intrinsics.areEqual(gravity, spec.gravity) && Float.compare(worldWidth, spec.worldWidth) == 0
                  && Float.compare(worldHeight, spec.worldHeight) == 0
                  && Float.compare(waterDensity, spec.waterDensity) == 0
                  && Float.compare(waterParticleRadius, spec.waterParticleRadius) == 0
                  && Float.compare(waterDampingStrength, spec.waterDampingStrength) == 0
                  && Float.compare(waterHeight, spec.waterHeight) == 0
                  && Float.compare(swimmerDensity, spec.swimmerDensity) == 0) {
            return true;
          }
        }
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      Vector2 gravity = this.gravity;
      // Each step adds the next field's bits to the running value and multiplies by 31, with a
      // null gravity counting as 0.
      int result = (gravity != null ? gravity.hashCode() : 0) * 31;
      result = (Float.floatToIntBits(worldWidth) + result) * 31;
      result = (Float.floatToIntBits(worldHeight) + result) * 31;
      result = (Float.floatToIntBits(waterDensity) + result) * 31;
      result = (Float.floatToIntBits(waterParticleRadius) + result) * 31;
      result = (Float.floatToIntBits(waterDampingStrength) + result) * 31;
      result = (Float.floatToIntBits(waterHeight) + result) * 31;
      return Float.floatToIntBits(swimmerDensity) + result;
    }

    @Override
    public String toString() {
      // Lists every field in declaration order as name=value inside WaterWorldSpec(...).
      return new StringBuilder("WaterWorldSpec(gravity=").append(gravity).append(", worldWidth=").append(worldWidth)
              .append(", worldHeight=").append(worldHeight).append(", waterDensity=").append(waterDensity)
              .append(", waterParticleRadius=").append(waterParticleRadius)
              .append(", waterDampingStrength=").append(waterDampingStrength).append(", waterHeight=").append(waterHeight)
              .append(", swimmerDensity=").append(swimmerDensity).append(")").toString();
    }
  }
}
