/*
 * Type node that can produce a copy under a TypeSubstitutor and can be unwrapped, both returning a
 * SubstitutableType.
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface SubstitutableType extends DescriptorNode {
  SubstitutableType substitute(TypeSubstitutor substitutor);

  SubstitutableType unwrap();
}
