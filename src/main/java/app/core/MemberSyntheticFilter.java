/*
 * Works as a Kotlin function reference to Member.isSynthetic, used as a predicate that reports
 * whether a reflected field, method or constructor was generated by the compiler. A single shared
 * instance is created once in the static initializer.
 */
package app.core;

import java.lang.reflect.Member;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

public final class MemberSyntheticFilter extends FunctionReference implements Function1<Member, Boolean> {
   public static final MemberSyntheticFilter INSTANCE;

   @Override
   public Boolean invoke(Member member) {
      if (member == null) {
         Intrinsics.throwParameterIsNullException("p1");
         throw null;
      } else {
         return member.isSynthetic();
      }
   }

   @Override
   public final KDeclarationContainer getOwner() {
      // The owner, name and signature together describe the referenced function to Kotlin
      // reflection.
      return Reflection.getOrCreateKotlinClass(Member.class);
   }

   @Override
   public final String getName() {
      return "isSynthetic";
   }

   @Override
   public final String getSignature() {
      // This is the JVM descriptor: no parameters, with a boolean (Z) return.
      return "isSynthetic()Z";
   }

   static {
      MemberSyntheticFilter instance = new MemberSyntheticFilter();
      INSTANCE = instance;
   }

   public MemberSyntheticFilter() {
      // The 1 is the arity, matching the single Member parameter.
      super(1);
   }
}
