/*
 * Gives the reflection type checker a supertype policy that rewrites each supertype. It converts
 * the marker with typeContext's r(), casts the result to KotlinType, substitutes it with invariant
 * variance and returns typeContext's a() of the result.
 */
package app.core

import kotlin.reflect.jvm.internal.impl.types.AbstractTypeCheckerContext
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker

class TypeSubstitutionCheckerContext(
    private val typeContext: wm5,
    private val substitutor: TypeSubstitutor,
) : AbstractTypeCheckerContext.SupertypesPolicy.DoCustomTransform() {

    override fun transformType(context: AbstractTypeCheckerContext, type: KotlinTypeMarker): SimpleTypeMarker {
        val kotlinType = with(typeContext) { type.r() } as KotlinType
        val substitutedType = substitutor.safeSubstitute(kotlinType, Variance.INVARIANT)
        // The !! throws if a() returns null for the substituted type.
        return with(typeContext) { substitutedType.a()!! }
    }
}
