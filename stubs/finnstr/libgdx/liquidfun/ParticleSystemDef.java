// Stand-in for finnstr.libgdx.liquidfun.ParticleSystemDef (LiquidFun for libGDX, not served by a registry).
package finnstr.libgdx.liquidfun;

/** Settings of a particle system. */
public class ParticleSystemDef {
   public float radius = 1.0f;
   public float density = 1.0f;
   public float dampingStrength = 1.0f;
}
