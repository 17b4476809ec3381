/*
 * Holds a nullability and mutability qualifier pair for a Java type, with two flags. The
 * five-argument constructor lets a caller force isForWarningOnly to false through the defaults
 * bits.
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;

public final class JavaTypeQualifiers {
   public final NullabilityQualifier nullability;
   public final MutabilityQualifier mutability;
   public final boolean isNotNullable;
   public final boolean isForWarningOnly;

   public JavaTypeQualifiers(NullabilityQualifier nullability, MutabilityQualifier mutability, boolean isNotNullable, boolean isForWarningOnly) {
      this.nullability = nullability;
      this.mutability = mutability;
      this.isNotNullable = isNotNullable;
      this.isForWarningOnly = isForWarningOnly;
   }

   // bit 8 of defaults makes isForWarningOnly fall back to false
   public JavaTypeQualifiers(NullabilityQualifier nullability, MutabilityQualifier mutability, boolean isNotNullable, boolean isForWarningOnly, int defaults) {
      // Only the value-8 bit is checked. For example, defaults 8 with isForWarningOnly true still
      // yields false, while defaults 0 keeps the argument.
      boolean forWarningOnly = (defaults & 8) != 0 ? false : isForWarningOnly;
      this.nullability = nullability;
      this.mutability = mutability;
      this.isNotNullable = isNotNullable;
      this.isForWarningOnly = forWarningOnly;
   }

   public static final JavaTypeQualifiers NONE = null;
   /**
    * Both qualifiers are null and both flags are false; passing 8 forces a warning flag that is
    * already false.
    */
   public static final JavaTypeQualifiers DEFAULT_QUALIFIERS = new JavaTypeQualifiers(null, null, false, false, 8);
}
