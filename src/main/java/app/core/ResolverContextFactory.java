/*
 * Function with no arguments that builds a new v85 from the captured one. It copies each field of
 * the g85 held by the descriptor's l85, puts p75.a in the seventh position, and wraps the result
 * in a new l85 with the same d and e. It then pairs that l85 with the descriptor's b() result, its
 * A field and the captured typeParams.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResolverContextFactory extends Lambda<v85> implements Function0<v85> {
   public final v85 context;
   public final s05 typeParams;

   public ResolverContextFactory(v85 context, s05 typeParams) {
      super(0);
      this.context = context;
      this.typeParams = typeParams;
   }

   @Override
   public v85 b() {
      v85 descriptor = this.context;
      p75 emptyCache = p75.a;
      s05 typeParams = this.typeParams;
      l85 outer = descriptor.n;
      g85 components = outer.c;
      // Same components, but with the empty resolver cache.
      l85 copied = new l85(new g85(components.a, components.b, components.c, components.d, components.e, components.f, emptyCache, components.h, components.i, components.j, components.k, components.l, components.m, components.n, components.o_3, components.p, components.q, components.r, components.s, components.t, components.u), outer.d, outer.e);
      x05 containingDeclaration = descriptor.b();
      ca5 javaClass = descriptor.A;
      return new v85(copied, containingDeclaration, javaClass, typeParams);
   }
}
