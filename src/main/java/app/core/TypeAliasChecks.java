/*
 * Hooks for checking a type alias, its bounds, its parameters and its substitutions. NoChecks is a
 * shared instance that performs no checks. Its only effect is rejecting a null typeAlias or
 * substitutedArgument with Kotlin's null-parameter exception.
 */
package app.core;

public interface TypeAliasChecks {
    void checkBounds(TypeRef kotlinType, TypeRef kotlinType2, TypeRef kotlinType3, SubstitutionRef typeSubstitution);

    void checkParameter(ParameterRef parameter);

    void checkSubstitution(ScheduleSource ScheduleSource, SubstitutionRef substitution, TypeRef kotlinType2);

    void checkTypeAlias(ScheduleSource ScheduleSource);

    final class NoChecks implements TypeAliasChecks {
        public static final NoChecks INSTANCE = new NoChecks();

        @Override
        public void checkSubstitution(ScheduleSource typeAlias, SubstitutionRef typeAliasSubstitution, TypeRef substitutedArgument) {
            // The substitution itself may be null; only the alias and the substituted argument are
            // required.
            if (typeAlias == null) {
                Intrinsics.throwParameterIsNullException("typeAlias");
                throw null;
            } else if (substitutedArgument == null) {
                Intrinsics.throwParameterIsNullException("substitutedArgument");
                throw null;
            }
        }

        @Override
        public void checkTypeAlias(ScheduleSource typeAlias) {
            if (typeAlias == null) {
                Intrinsics.throwParameterIsNullException("typeAlias");
                throw null;
            }
        }

        /**
         * The bounds and parameter checks accept any arguments, null included.
         */
        @Override
        public void checkBounds(TypeRef kotlinType, TypeRef kotlinType2, TypeRef kotlinType3, SubstitutionRef substitution) {
        }

        @Override
        public void checkParameter(ParameterRef param) {
        }
    }
}
