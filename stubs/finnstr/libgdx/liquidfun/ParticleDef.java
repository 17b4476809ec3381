// Stand-in for finnstr.libgdx.liquidfun.ParticleDef (LiquidFun for libGDX, not served by a registry).
package finnstr.libgdx.liquidfun;

/** Particle definition; only its types are used. */
public class ParticleDef {
   /** Behaviour flags of a particle. */
   public enum ParticleType {
      b2_waterParticle
   }
}
