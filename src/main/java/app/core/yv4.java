package app.core;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KDeclarationContainer;

/**
 * Kotlin's property reference, named by owner, name and signature.
 */
public class yv4 extends PropertyReference1Impl implements gx4 {
   public yv4(KDeclarationContainer owner, String name, String signature) {
      super(owner, name, signature);
   }
}
