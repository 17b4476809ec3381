package app.core;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import finnstr.libgdx.liquidfun.ParticleDef$ParticleType;
import finnstr.libgdx.liquidfun.ParticleGroupDef;
import finnstr.libgdx.liquidfun.ParticleSystem;

/**
 * Box2D world with a LiquidFun particle system, a block of water along the top and one swimmer,
 * walled in on all four sides.
 */
public final class WaterWorld implements Disposable {
  public final ParticleSystem particleSystem;
  public final Swimmer swimmer;

  public final float worldWidth;
  public final float worldHeight;
  public final GameStage gravity;
  public final World world;
  public final WaterWorldSpec spec;

  public WaterWorld(WaterWorldSpec spec) {
    this.spec = spec;

    this.gravity = new GameStage(0.0F, -100.0F);

    // With false, bodies never sleep, so resting bodies keep being simulated.
    this.world = new World(this.gravity, false);

    this.worldWidth = spec.worldWidth;
    this.worldHeight = spec.worldHeight;

    ParticleSystemConfig groupDef =
            new ParticleSystemConfig();
    groupDef.density = spec.waterDensity;
    groupDef.radius = spec.waterParticleRadius;
    groupDef.dampingStrength = 1.5F;

    this.particleSystem = new ParticleSystem(this.world, groupDef);

    // The swimmer starts at the top center of the world
    GameStage position = new GameStage(spec.worldWidth / (float)2, spec.worldHeight);
    // Works out to density / 2, e.g. a density of 3.0 gives a radius of 1.5.
    float radius =
            ((GraphicsExt) Gdx.graphics).density
                    * 2.0F
                    / (float) 4;

    this.swimmer = new Swimmer(this.world, position, 0.1F, radius);

    // Static walls around the world: top, left, right, bottom
    BodyDef borderDef = new BodyDef();
    borderDef.type = BodyDef.BodyType.StaticBody;
    Body border = this.world.createBody(borderDef);

    // One shape is reused for all four walls; Box2D copies the shape into each fixture, so
    // resizing it between calls does not affect earlier walls.
    PolygonShape borderShape = new PolygonShape();
    // setAsBox takes half extents: each wall is 100 thick and its inner face sits 1 unit outside
    // the world. The top wall is centered at worldHeight + 51 and spans worldHeight + 1 to
    // worldHeight + 101.
    borderShape.setAsBox(this.worldWidth, (float) 50, new GameStage(this.worldWidth / (float)2, this.worldHeight + 50 + 1), 0.0F);
    border.createFixture(borderShape, (float) 0);
    borderShape.setAsBox(
            50, this.worldHeight + (float) 100, new GameStage(-51, this.worldHeight / (float)2), 0.0F);
    border.createFixture(borderShape, (float) 0);
    borderShape.setAsBox(50, this.worldHeight + (float) 100, new GameStage(this.worldWidth + 50 + 1, this.worldHeight / (float)2), 0.0F);
    border.createFixture(borderShape, (float) 0);
    borderShape.setAsBox(
            spec.worldWidth,
            (float) 50,
            new GameStage(this.worldWidth / (float)2, -51),
            0.0F);
    border.createFixture(borderShape, (float) 0);

    borderShape.a();

    // Block of water particles along the top of the world
    ParticleGroupDef groupDef_1 = new ParticleGroupDef();
    PolygonShape box2 = new PolygonShape();
    float halfWorldWidth = this.worldWidth / (float)2;
    // Half extents again: the box is 2 * worldWidth wide and 2 * waterHeight tall. With
    // waterHeight 6 it spans worldHeight - 9 to worldHeight + 3.
    box2.setAsBox(
            this.worldWidth,
            spec.waterHeight,
            new GameStage(
                    halfWorldWidth,
                    this.worldHeight - spec.waterHeight / (float)2),
            0.0F);
    groupDef_1.a.a(ParticleDef$ParticleType.b2_waterParticle);
    // This flag keeps the group alive even when all its particles are gone.
    groupDef_1.b.a(ParticleGroupDef.ParticleGroupType.b2_particleGroupCanBeEmpty);

    groupDef_1.e.set(Color2.BASE_COLOR);

    groupDef_1.g = box2;

    this.particleSystem.b(groupDef_1);

    box2.a();

    // Let the water settle before the first frame
    for (int idx = 0; idx < 200; ++idx) {
      // 200 steps of 1/30 s simulate about 6.7 seconds; 6 and 2 are the velocity and position
      // iteration counts.
      this.world.step(1.0F / 30F, 6, 2, this.particleSystem.a(1.0F / (float)30));
    }

    swimmer.body.h(true);
  }

  @Override
  public void dispose() {
    // Disposing the world frees every body created in it.
    this.world.dispose();
  }

  /**
   * Value object for world parameters with field-by-field equality.
   */
  public static final class WaterWorldSpec {
    public final GameStage gravity;
    public final float worldWidth;
    public final float worldHeight;
    public final float waterDensity;
    public final float waterParticleRadius;
    public final float waterDampingStrength;
    public final float waterHeight;
    public final float swimmerDensity;

    /**
     * Bits in defaultsMask: 1 gravity, 8 waterDensity, 0x10 radius, 0x20 damping, 0x40
     * waterHeight, 0x80 swimmerDensity. No bit covers worldWidth or worldHeight, so those always
     * come from the arguments. For example, 0x18 gives density 1.0 and radius 0.8.
     */
    public WaterWorldSpec(GameStage gravity, float worldWidth, float worldHeight, float waterDensity,
                          float waterParticleRadius, float waterDampingStrength, float waterHeight,
                          float swimmerDensity, int defaultsMask) {
      // Each set bit in defaultsMask replaces the matching argument with its default
      if ((defaultsMask & 1) != 0) {
        gravity = new GameStage(0, -100);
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
          // Float.compare counts NaN as equal to NaN and 0.0 as different from -0.0.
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
      GameStage gravity = this.gravity;
      // A null gravity hashes as 0.
      int result = (gravity != null ? gravity.hashCode() : 0) * 31;
      result = DataClassUtils.hashStep(worldWidth, result, 31);
      result = DataClassUtils.hashStep(worldHeight, result, 31);
      result = DataClassUtils.hashStep(waterDensity, result, 31);
      result = DataClassUtils.hashStep(waterParticleRadius, result, 31);
      result = DataClassUtils.hashStep(waterDampingStrength, result, 31);
      result = DataClassUtils.hashStep(waterHeight, result, 31);
      // The last field is added without a further multiply.
      return Float.floatToIntBits(swimmerDensity) + result;
    }

    @Override
    public String toString() {
      return DataClassUtils.builder("WaterWorldSpec(gravity=").append(gravity).append(", worldWidth=").append(worldWidth)
              .append(", worldHeight=").append(worldHeight).append(", waterDensity=").append(waterDensity)
              .append(", waterParticleRadius=").append(waterParticleRadius)
              .append(", waterDampingStrength=").append(waterDampingStrength).append(", waterHeight=").append(waterHeight)
              .append(", swimmerDensity=").append(swimmerDensity).append(")").toString();
    }
  }
}
