// Stand-in for finnstr.libgdx.liquidfun.ParticleGroupDef (LiquidFun for libGDX, not served by a registry).
package finnstr.libgdx.liquidfun;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.utils.Array;

/** A group of particles that fills a shape. */
public class ParticleGroupDef {
   /** Behaviour flags of a group. */
   public enum ParticleGroupType {
      b2_particleGroupCanBeEmpty
   }

   public final Array<ParticleDef.ParticleType> flags = new Array<>();
   public final Array<ParticleGroupType> groupFlags = new Array<>();
   public final Color color = new Color();
   public Shape shape;
}
