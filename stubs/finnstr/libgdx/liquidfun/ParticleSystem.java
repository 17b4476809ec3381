// Stand-in for finnstr.libgdx.liquidfun.ParticleSystem (LiquidFun for libGDX, not served by a registry): particles
// fill a group's polygon on a grid and move under the world's gravity with damping; a move that would end inside a
// fixture of the world is undone and the particle stops.
package finnstr.libgdx.liquidfun;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

/** A set of fluid particles in a Box2D world. */
public class ParticleSystem {
   public final World world;
   public final ParticleSystemDef def;
   public final Array<Vector2> positions = new Array<>();
   public final Array<Vector2> velocities = new Array<>();

   public ParticleSystem(World world, ParticleSystemDef def) {
      this.world = world;
      this.def = def;
   }

   public void createParticleGroup(ParticleGroupDef groupDef) {
      PolygonShape shape = (PolygonShape) groupDef.shape;
      Vector2 vertex = new Vector2();
      float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
      for (int i = 0; i < shape.getVertexCount(); i++) {
         shape.getVertex(i, vertex);
         minX = Math.min(minX, vertex.x); maxX = Math.max(maxX, vertex.x);
         minY = Math.min(minY, vertex.y); maxY = Math.max(maxY, vertex.y);
      }
      float stride = def.radius * 1.5f;
      for (float y = minY + stride / 2; y < maxY; y += stride) {
         for (float x = minX + stride / 2; x < maxX; x += stride) {
            if (!inFixture(x, y)) {
               positions.add(new Vector2(x, y));
               velocities.add(new Vector2());
            }
         }
      }
   }

   public int calculateReasonableParticleIterations(float timeStep) {
      return 1;
   }

   public int getParticleCount() {
      return positions.size;
   }

   public Array<Vector2> getParticlePositionBufferArray(boolean update) {
      return positions;
   }

   /** The particle part of LiquidFun's World.step(timeStep, velocityIterations, positionIterations, particleIterations). */
   public void step(float timeStep, int particleIterations) {
      float dt = timeStep / particleIterations;
      Vector2 gravity = world.getGravity();
      for (int n = 0; n < particleIterations; n++) {
         for (int i = 0; i < positions.size; i++) {
            Vector2 position = positions.get(i), velocity = velocities.get(i);
            velocity.mulAdd(gravity, dt).scl(1 - Math.min(1, def.dampingStrength * dt));
            float x = position.x + velocity.x * dt, y = position.y + velocity.y * dt;
            if (inFixture(x, y)) velocity.setZero();
            else position.set(x, y);
         }
      }
   }

   boolean inFixture(float x, float y) {
      boolean[] hit = {false};
      world.QueryAABB(fixture -> !(hit[0] = fixture.testPoint(x, y)), x - 0.01f, y - 0.01f, x + 0.01f, y + 0.01f);
      return hit[0];
   }
}
