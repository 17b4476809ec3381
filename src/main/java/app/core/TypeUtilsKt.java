/*
 * Rewrites Kotlin types: withAbbreviation wraps a type in an AbbreviatedType unless it is an error
 * type, and makeDefinitelyNotNull tries three ways in turn to get a not-null form.
 * toIntersectionType is the second way: for an intersection constructor it rebuilds the member
 * list with each nullable member made definitely not-null through makeDefinitelyNotNull, so nested
 * intersections recurse. It returns null when the constructor is not an intersection or when no
 * member changed.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class TypeUtilsKt {
    public static final AbbreviatedKotlinType withAbbreviation(AbbreviatedKotlinType type, AbbreviatedKotlinType abbreviatedType) {
        if (type == null) {
            Intrinsics.throwParameterIsNullException("$this$withAbbreviation");
            throw null;
        }
        if (abbreviatedType == null) {
            Intrinsics.throwParameterIsNullException("abbreviatedType");
            throw null;
        }
        return SpecialTypesKt.isError(type) ? type : (AbbreviatedKotlinType) (new AbbreviatedType(type, abbreviatedType));
    }

    public static final AbbreviatedKotlinType toIntersectionType(KotlinType type) {
        ScheduleSpec preparedType = type.getConstructor();
        IntersectionType intersectionType = (IntersectionType)(!(preparedType instanceof IntersectionType) ? null : preparedType);
        if (intersectionType != null) {
            Iterable types = (Iterable)intersectionType.types;
            // Capacity comes from the member count, with 10 as the fallback.
            Collection newTypes = (Collection)(new ArrayList(SpecialTypesKt.collectionSizeOrDefault(types, 10)));
            boolean hasChanged = false;
            Iterator iterator = types.iterator();

            while(iterator.hasNext()) {
                KotlinType it = (KotlinType)iterator.next();
                if (TypeChecks.isNullableType(it)) {
                    hasChanged = true;
                    it = makeDefinitelyNotNull(it.unwrap());
                }
                newTypes.add(it);
            }

            List modifiedTypes = (List)newTypes;
            // An intersection of a nullable A and a non-null B yields a new intersection of
            // not-null A and B; one with only non-null members yields null, so the caller moves on
            // to its next fallback.
            IntersectionType newIntersectionType = hasChanged ? new IntersectionType(modifiedTypes) : null;
            if (newIntersectionType != null) {
                return newIntersectionType.createType();
            }
        }

        return null;
    }

    public static final SimpleType makeDefinitelyNotNull(SimpleType type) {
        SimpleType result;
        if (type == null) {
            Intrinsics.throwParameterIsNullException("$this$makeDefinitelyNotNullOrNotNull");
            throw null;
        } else {
            // The flexible-type conversion is tried first; a null result passes to the
            // intersection rewrite, and only when that is also null does the type fall back to
            // makeNullableAsSpecified(false).
            result = FlexibleTypesUtils.makeDefinitelyNotNull(type);
            result = result != null ? result : toIntersectionType((KotlinType)type);
            return result != null ? result : type.makeNullableAsSpecified(false);
        }
    }
}
